/** Stand-in for the Yijifen wall's login callback: asked for when the wall has no user id. */
package com.emar.reward.listener;

public interface OnLoginListener {
    void onNeedLogin();
}
