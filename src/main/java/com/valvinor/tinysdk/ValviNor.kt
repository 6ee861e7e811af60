package com.valvinor.tinysdk

/**
 * Entry of the content SDK: the app id, the ad listeners and the count of open WrapActivity pages.
 */
object ValviNor {
    var liveActivitys: Int = 0
    var appId: String? = null
    var rewardedVideoListener: (() -> Unit)? = null
    var interstitialListener: (() -> Unit)? = null
}
