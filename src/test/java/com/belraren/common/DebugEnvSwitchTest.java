/*
 * Checks the debug switch round trip. Values stored through Env must change what a freshly
 * initialised DynamicConfigValue reads, must be preselected in the debug dialog, and must survive
 * pressing OK unchanged. restartedConfig imitates an app restart by defining the config class
 * again in a new loader, so its static fields are computed anew from storage.
 */
package com.belraren.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belraren.dynamic.DynamicConfigValue;
import com.belraren.ui.SpinnerDialog;
import com.belraren.utils.Env;
import com.telvavex.module_mine.ui.fragment.HomeMineFragment;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;

/** COM-31: the saved debug switches come back in the dialog and are what the next start of the app reads. */
@RunWith(RobolectricTestRunner.class)
public class DebugEnvSwitchTest extends CommonTestSupport {

    /** The app started again: its config class initialised anew from the stored switches. */
    private static Class<?> restartedConfig() throws IOException {
        // The child loader defines the class itself instead of asking its parent. This gives a
        // separate class whose static initialiser runs again, while the parent still supplies
        // every other class.
        class Restart extends ClassLoader {
            Restart() {
                super(DynamicConfigValue.class.getClassLoader());
            }

            Class<?> config() throws IOException {
                String name = DynamicConfigValue.class.getName();
                try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    byte[] bytes = in.readAllBytes();
                    return defineClass(name, bytes, 0, bytes.length);
                }
            }
        }
        // Makes a new loader on each call, since one loader can define a given class name only
        // once.
        return new Restart().config();
    }

    private static SpinnerDialog openSwitches() {
        RxAppCompatActivity host = host();
        HomeMineFragment mine = new HomeMineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.showDebugSettingDialog();
        return (SpinnerDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void savedSwitchesReturnInTheDialogAndSetTheTestAdIdsAfterRestart() throws Exception {
        // Baseline read before any switch is stored.
        assertFalse(restartedConfig().getField("IS_AD_PID_TEST").getBoolean(null));
        Env.putManConf(false); // what the dialog saves for "false", "true"
        Env.putManAdTestConf(true);
        assertTrue(restartedConfig().getField("IS_AD_PID_TEST").getBoolean(null));

        SpinnerDialog dialog = openSwitches();
        // The test expects the stored false to preselect position 1 and the stored true to
        // preselect position 0.
        assertEquals(1, dialog.firstSpinner.getSelectedItemPosition());
        assertEquals(0, dialog.secondSpinner.getSelectedItemPosition());
        // Confirming without changes must save the same two values back.
        dialog.findViewById(com.belraren.dynamic_config.R.id.dialogOK).performClick();
        assertFalse(Env.getManConfData());
        assertTrue(Env.getManAdTestData());
    }
}
