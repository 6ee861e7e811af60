/** Stand-in for Coral's reward-video listener: adds video finished / closed to CoralADListener. */
package com.tz.sdk.coral.callback;

import com.tz.sdk.coral.ad.CoralAD;

public class CoralVideoListener extends CoralADListener {
    public boolean onVideoFinished(CoralAD ad, String rewardExtraInfo) {
        return false;
    }

    public boolean onVideoClosed(CoralAD ad, String reason) {
        return false;
    }
}
