/*
 * Detects shakes from accelerometer samples, sampling at most once per 100 ms between start and
 * stop. Each sample's total acceleration minus Earth gravity is compared with the threshold. The
 * first strong sample sets shaking and calls onStart, and every strong sample reschedules a
 * delayed end task on the main thread. When 800 ms pass without another strong sample, that task
 * clears shaking and calls onEnd. stop unregisters the listener and cancels any pending end
 * without calling onEnd.
 */
package com.belraren.custom.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

/**
 * 摇一摇检测（加速度传感器）：加速度超过阈值时回调 onStart，摇动停止后回调 onEnd。
 */
public class ShakeUtils implements SensorEventListener {

    /** 判定为摇动的加速度（去掉重力后，m/s²） */
    private static final float SHAKE_THRESHOLD = 15f;
    /** 两次检测的最短间隔 */
    private static final long CHECK_INTERVAL_MS = 100;
    /** 超过这么久没有摇动即认为摇动结束 */
    private static final long END_DELAY_MS = 800;

    private final SensorManager sensorManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnShakeListener onShakeListener;
    /**
     * Set by the first strong sample and cleared only by the end task or stop, so onStart fires
     * once per shake.
     */
    private boolean shaking;
    /**
     * Wall-clock time of the last sample processed; it starts at 0, so the first sample always
     * passes the throttle.
     */
    private long lastCheckTime;

    private final Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked because stop may already have cleared the flag.
            if (shaking) {
                shaking = false;
                if (onShakeListener != null) {
                    onShakeListener.onEnd();
                }
            }
        }
    };

    public ShakeUtils(Context context) {
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public void setShakeListener(OnShakeListener onShakeListener) {
        this.onShakeListener = onShakeListener;
    }

    /**
     * 开始监听
     */
    public void start() {
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * 停止监听
     */
    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        handler.removeCallbacks(endRunnable);
        shaking = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        long now = System.currentTimeMillis();
        // Samples arriving within 100 ms of the last processed one are dropped, which also keeps
        // the end timer from being rescheduled by them.
        if (now - lastCheckTime < CHECK_INTERVAL_MS) {
            return;
        }
        lastCheckTime = now;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // A phone at rest measures about 9.81, giving roughly 0; a magnitude of 30 gives about
        // 20.2, which counts as a shake. The lowest possible value is -9.81, so only strong motion
        // passes the 15 threshold.
        double acceleration = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        if (Math.abs(acceleration) < SHAKE_THRESHOLD) {
            return;
        }
        if (!shaking) {
            shaking = true;
            if (onShakeListener != null) {
                onShakeListener.onStart();
            }
        }
        // Cancelling before reposting keeps only one end task pending, so onEnd fires 800 ms after
        // the last strong sample.
        handler.removeCallbacks(endRunnable);
        handler.postDelayed(endRunnable, END_DELAY_MS);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onStart();

        void onEnd();
    }
}
