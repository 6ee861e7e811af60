/*
 * Tests the red packet offered after a minute of watching a video. Before each test the media
 * player reports two-minute clips and an accelerometer is added to the sensor service.
 * watchAMinute posts and opens a video, waits for playback to start, advances the main looper by
 * 61 seconds and builds the RedPacketActivity that was started. One test sends an accelerometer
 * event and claims the revealed reward, expecting the balance to grow by it. The other taps the
 * background and expects the screen to finish with the balance unchanged. Both check that the
 * shake controller ends in NormalShakeStatus.
 */
package com.telvavex.module_square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.belraren.common.api.ApiUtils;
import com.belraren.net.http.response.BalanceResponse;
import com.telvavex.module_square.shakestatus.NormalShakeStatus;
import com.telvavex.module_square.shakestatus.ShakeActivityStatusController;
import com.telvavex.module_square.ui.activity.RedPacketActivity;
import com.telvavex.module_square.ui.fragment.SquareDetailListFragment;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.time.Duration;

/** SQ-20 and the shake part of SQ-8: a minute of watching offers a red packet the phone is shaken for. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest extends SquareTestSupport {

    private Sensor accelerometer;
    private SensorManager sensors;

    @Before
    public void phoneHasAnAccelerometer() {
        // Every media source reports a 120000 ms duration, two minutes, longer than the 61 seconds
        // advanced later, so the clip cannot end before the offer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120_000, 0));
        sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The shadow SensorManager lists no sensors until one is added, so only after this can the
        // screen find an accelerometer.
        shadowOf(sensors).addSensor(accelerometer);
    }

    private static long coins(RxAppCompatActivity host) {
        // Reads totalCoins from the server's balance, with the given activity as the request's
        // host.
        return SquareTestSupport.<BalanceResponse>requestData(o -> ApiUtils.queryBalance(host, null, o)).totalCoins;
    }

    private RedPacketActivity watchAMinute() {
        newGuest();
        SquareDetailListFragment feed = open(postVideo("shake"), "RECOMMEND");
        // videoStarted is read by reflection. The looper is advanced only after this, so all 61
        // seconds fall after playback began.
        runUntil(() -> (boolean) field(feed, "videoStarted"), 10000);
        forgetStarted();
        // 61 seconds is one more than a minute, so a sixty-second threshold is passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        Intent offer = nextStarted();
        assertTrue(offer.getComponent().getClassName().endsWith("RedPacketActivity"));
        return Robolectric.buildActivity(RedPacketActivity.class, offer).setup().get();
    }

    /** SQ-20, SQ-8 (viewing seconds count toward the shake). */
    @Test
    public void shakingOpensThePacketAndReceivingCreditsItsCoins() {
        RedPacketActivity packet = watchAMinute();
        long before = coins(packet);

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{30f, 0f, 9.8f}).setTimestamp(1).build());
        // The reward label reads -- until the shake result arrives; after that the label must
        // parse as a whole number.
        runUntil(() -> !"--".equals(packet.redPacketAnimView.tvRewardNum.getText().toString()), 10000);
        int reward = Integer.parseInt(packet.redPacketAnimView.tvRewardNum.getText().toString());
        assertTrue(ShakeActivityStatusController.getInstance().getShakeStatus() instanceof NormalShakeStatus);

        packet.redPacketAnimView.tvReceive.performClick();
        runUntil(packet::isFinishing, 10000);
        // The balance must rise by exactly the reward shown on the packet.
        assertEquals(before + reward, coins(packet));
    }

    /** SQ-20: the background tap rejects the packet. */
    @Test
    public void tappingBesideThePacketTurnsItDownWithoutDrawing() {
        RedPacketActivity packet = watchAMinute();
        long before = coins(packet);

        packet.wrap.performClick();
        assertTrue(packet.isFinishing());
        assertTrue(ShakeActivityStatusController.getInstance().getShakeStatus() instanceof NormalShakeStatus);
        // Waits half a second so that any late request can land before the balance is compared.
        run(500);
        assertEquals(before, coins(packet));
    }
}
