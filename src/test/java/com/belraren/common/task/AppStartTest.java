/*
 * One Robolectric test checks what the app's start-up tasks must have done before any test code
 * runs. Utils must hold the application, and the mine and square providers must resolve through
 * ARouter by path and by interface. The withdraw-record route must start its activity, the
 * scene-restore flag must be written as false, and the emulator-check entry must exist in SPUtils.
 */
package com.belraren.common.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belraren.common.CommonTestSupport;
import com.belraren.common.providers.IModuleMineProvider;
import com.belraren.common.providers.IModuleSquareProvider;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** COM-28 the start-up tasks (ARouter routes, device set-up), COM-38 module providers. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends CommonTestSupport {

    @Test
    public void startUpTasksLeaveRoutesProvidersAndDeviceFactsInPlace() {
        assertSame(app(), Utils.getApp());
        IModuleMineProvider mine = (IModuleMineProvider) ARouter.getInstance().build("/module_mine/provider/mine").navigation();
        assertNotNull(mine.getHomeMineFragment());
        assertNotNull(ARouter.getInstance().navigation(IModuleSquareProvider.class));
        ARouter.getInstance().build("/module_mine/activity/withdrawrecord").navigation();
        assertEquals("WithDrawRecordActivity", startedClass());
        // Reading with a default of true means the check only passes if start-up actually stored
        // false.
        assertFalse(SPUtils.getInstance("SceneRestore").getBoolean("isSceneRestore", true));
        assertTrue(SPUtils.getInstance().contains("sp_device_info_emulator_check"));
    }
}
