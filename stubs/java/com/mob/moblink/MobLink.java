/** Stand-in for MobLink: holds the app's scene-restore listener. No links arrive without the service, so no scene is ever restored. */
package com.mob.moblink;

public class MobLink {
    private static RestoreSceneListener restoreSceneListener;

    public static void setRestoreSceneListener(RestoreSceneListener listener) {
        restoreSceneListener = listener;
    }
}
