/*
 * Keeps one process-wide SoundPool that holds five preloaded sounds keyed by small integers. init
 * creates the pool and records each load result in soundIds, and play looks a key up there and
 * plays it at full volume once. releaseSoundPool frees the pool and clears the map, after which
 * init can load everything again. All three methods are synchronized on the instance, so they
 * never overlap.
 */
package com.belraren.custom.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.bbsdk.custom.R;

/**
 * 音效：MainActivity 创建时 {@link #init(Context)} 加载，销毁时 {@link #releaseSoundPool()} 释放。
 * 1 奖励 / 签到弹窗出现，2 倒计时开始 / 红包奖励，3 金蛋奖励，4 点击，5 抢红包。
 */
public class SoundPoolUtil {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile SoundPoolUtil instance;

    private SoundPool soundPool;
    /** 音效编号 -> SoundPool 返回的 soundId */
    private final SparseIntArray soundIds = new SparseIntArray();

    private SoundPoolUtil() {
    }

    public static SoundPoolUtil getInstance() {
        if (instance == null) {
            synchronized (SoundPoolUtil.class) {
                if (instance == null) {
                    instance = new SoundPoolUtil();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // Calling init again while a pool exists does nothing, so repeated initialisation does not
        // load the sounds twice.
        if (soundPool != null || context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // At most five sounds can play at the same time.
        soundPool = new SoundPool.Builder().setMaxStreams(5).setAudioAttributes(attributes).build();
        soundIds.put(1, soundPool.load(appContext, R.raw.sound_reward, 1));
        soundIds.put(2, soundPool.load(appContext, R.raw.sound_coin, 1));
        soundIds.put(3, soundPool.load(appContext, R.raw.sound_gold_egg, 1));
        soundIds.put(4, soundPool.load(appContext, R.raw.sound_click, 1));
        soundIds.put(5, soundPool.load(appContext, R.raw.sound_grab, 1));
    }

    /**
     * @param id 音效编号 1-5；未初始化或编号不存在时不播放
     */
    public synchronized void play(int id) {
        if (soundPool == null) {
            return;
        }
        // SoundPool sound ids are non-zero, so 0 from the lookup means the key was never loaded.
        int soundId = soundIds.get(id, 0);
        if (soundId == 0) {
            return;
        }
        // Full volume on both channels, priority 1, no loop (0) and normal rate (1).
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }

    public synchronized void releaseSoundPool() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        // Clearing the ids together with the pool makes play return early until init runs again.
        soundIds.clear();
    }
}
