package com.valvinor.tinysdk

/**
 * Called by the hosted content page when it wants a rewarded video or an interstitial.
 */
interface IAdListener {
    fun rewardedVideo()
    fun interstitial()
}
