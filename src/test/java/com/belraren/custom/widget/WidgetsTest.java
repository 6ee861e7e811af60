/*
 * UI tests for custom widgets on real screens: the floating reward ring, the title bar, split
 * SMS-code boxes, tab titles, and the shake sensor on the red-packet screen. Each opens its screen
 * through UiTestSupport, acts through taps, setters or sensor events, and checks the view state or
 * the screen started next.
 */
package com.belraren.custom.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.dialog.UiTestSupport;
import com.belraren.common.utils.UserInfoUtil;
import com.telvavex.module_mine.ui.activity.AboutActivity;
import com.telvavex.module_mine.ui.activity.LoginActivity;
import com.telvavex.module_mine.ui.activity.MyCollectActivity;
import com.telvavex.module_mine.ui.activity.MyIncomeActivity;
import com.telvavex.module_mine.ui.activity.WithDrawActivity;
import com.telvavex.module_square.ui.activity.RedPacketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest extends UiTestSupport {

    /** UI-33: the floating ring fills with watch time, shows its guide tip, reports views and completes. */
    @Test
    public void floatingRingCountsDownToTheReward() {
        AboutActivity host = host();
        FloatView ring = new FloatView(host);
        // -2 is WRAP_CONTENT.
        host.addContentView(ring, new android.view.ViewGroup.LayoutParams(-2, -2));
        List<String> calls = new ArrayList<>();
        ring.setFloatViewCallListener(new FloatView.FloatViewCallListener() {
            @Override
            public void goLogin() {
            }

            @Override
            public void countDownComplete() {
                calls.add("complete");
            }

            @Override
            public void reportViewTimes(int times) {
                calls.add("report" + times);
            }
        });
        // The total is 3000. The loop adds 1000 three times with a 1.1 s run after each step. The
        // guide tip set for step 2 must be shown by then, and the end must report complete exactly
        // once.
        ring.setmTotalSeconds(3000);
        ring.setCoin(300);
        assertEquals("300", ring.goldText.getText().toString());
        ring.setNextGudieInfo("再看1秒领金币", 2);
        for (int s = 1; s <= 3; s++) {
            ring.setProgress(1000);
            run(1100);
            if (s == 2) assertEquals("再看1秒领金币", ring.guideTipsText.getText().toString());
        }
        assertEquals(1000, ring.circleProgress.getProgress());
        assertEquals(List.of("complete"), calls);
        // Twenty setReportTime calls must produce a single report carrying 20, which is the second
        // entry after "complete".
        for (int i = 0; i < 20; i++) ring.setReportTime();
        assertEquals("report20", calls.get(1));
        ring.showFingerAnim(6);
        assertEquals(View.VISIBLE, ring.getRewardText.getVisibility());
        // With zero coins the ring cannot be clicked.
        ring.setCoin(0);
        assertFalse(ring.isCanClick());
    }

    /** UI-41: the title bar shows the screen title, runs its text action and goes back. */
    @Test
    public void titleBarActionAndBack() {
        loginWeChat();
        WithDrawActivity screen = open(WithDrawActivity.class);
        assertEquals("提现", screen.titleBar.titleText.getText().toString());
        // Action index 0 is the text action; tapping it starts MyIncomeActivity.
        View action = screen.titleBar.getActionViewByIndex(0);
        assertEquals("钱包记录", ((TextView) action).getText().toString());
        tap(action);
        assertEquals(MyIncomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(screen.titleBar.leftImage);
        assertTrue(screen.isFinishing());
    }

    /** UI-42: filling the split SMS-code boxes signs in with that code. */
    @Test
    public void splitCodeBoxesSignIn() {
        String phone = newPhone();
        LoginActivity screen = open(LoginActivity.class);
        screen.loginFragment.etPhoneNum.setText(phone);
        // requestData runs the code request against the test server, which keeps the last code it
        // issued for that phone.
        requestData(o -> ApiUtils.getPhoneCode(screen, phone, (DefaultObserver) o));
        // Typing the full code into the split boxes triggers sign-in with no button press; the
        // test waits until the stored phoneNo matches.
        screen.loginFragment.etCodeInput.setText(server().lastPhoneCode(phone));
        runUntil(() -> phone.equals(UserInfoUtil.getUserInfo("phoneNo")), 8000);
        assertTrue(UserInfoUtil.isLogin());
    }

    /** UI-37: tab titles follow the pages and a tapped title selects its page. */
    @Test
    public void tabTitleSelectsItsPage() {
        loginWeChat();
        MyCollectActivity screen = open(MyCollectActivity.class);
        // Each pager title is a ViewGroup whose first child is the TextView that holds the title.
        View second = (View) screen.commonNavigator.getPagerTitleView(1);
        assertEquals("视频", ((TextView) ((android.view.ViewGroup) second).getChildAt(0)).getText().toString());
        tap(second);
        assertEquals(1, screen.viewpager.getCurrentItem());
    }

    /** UI-40: a shake of the phone joins the red-packet shake once. */
    @Test
    public void shakeJoinsTheRedPacket() {
        loginWeChat();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before the screen opens so the screen can find it and
        // register its shake listener.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        RedPacketActivity screen = open(RedPacketActivity.class);
        assertEquals(View.VISIBLE, screen.dialogTurn.getVisibility());
        // x = 30 is far above gravity, so the reading counts as a shake. It hides dialogTurn and
        // unregisters shakeUtils, so later shakes cannot join again.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{30, 0, 9.8f}).build());
        run(100);
        assertEquals(View.GONE, screen.dialogTurn.getVisibility());
        assertFalse(shadowOf(sensors).hasListener(screen.shakeUtils));
    }
}
