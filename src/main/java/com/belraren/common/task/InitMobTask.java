/*
 * Launch task that prepares MobSDK deep-link scene restore. It resets two flags in the
 * "SceneRestore" preferences, initializes MobSDK with the app key and secret, and submits a
 * granted privacy result. It then registers a SceneListener with MobLink and logs how many
 * milliseconds the work took.
 */
package com.belraren.common.task;

import com.blankj.utilcode.util.SPUtils;
import com.dravitro.adlibrary.utils.LogUtils;
import com.mob.MobSDK;
import com.mob.moblink.MobLink;
import com.belraren.common.mob.moblink.SceneListener;

import org.jay.launchstarter.Task;

public class InitMobTask extends Task {

    @Override
    public void run() {
        long time = System.currentTimeMillis();
        initMobSdk();
        LogUtils.e("qdtime  initMobSdk: " + (System.currentTimeMillis() - time));
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }

    public final void initMobSdk() {
        // Both flags go back to false on every start, before the restore listener is registered at
        // the end of this method.
        SPUtils.getInstance("SceneRestore").put("isSceneRestore", false);
        SPUtils.getInstance("SceneRestore").put("isAreadyRestore", false);
        MobSDK.init(mContext, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        // 提交隐私协议授权结果
        MobSDK.submitPolicyGrantResult(true, null);

        MobLink.setRestoreSceneListener(new SceneListener(mContext));
    }
}
