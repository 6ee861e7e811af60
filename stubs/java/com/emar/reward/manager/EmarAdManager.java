/** Stand-in for the Yijifen SDK manager: keeps the current user id. */
package com.emar.reward.manager;

public class EmarAdManager {
    private static final EmarAdManager INSTANCE = new EmarAdManager();
    private String userId;

    public static EmarAdManager getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
