/*
 * Loads each sound once into a shared SoundPool and plays it on request, keeping the last stream
 * id and an end time. isPlaying works from that end time, and stop ends only the last stream.
 */
package com.zalladex.grammarlib.lib;

import android.media.SoundPool;
import android.os.SystemClock;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.config.enums.EnumSound;

import java.util.EnumMap;
import java.util.Map;

/**
 * Plays the app's sounds through one SoundPool. SoundPool does not tell when a sound ends, so a
 * sound that does not loop counts as playing for MAX_SOUND_MS.
 */
public class SoundPoolPlayer {
    static final long MAX_SOUND_MS = 3000;
    private static SoundPoolPlayer instance;
    private final Object app = AppLib.getContext();
    /**
     * Up to 4 sounds can play at once.
     */
    private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(4).build();
    private final Map<EnumSound, Integer> soundIds = new EnumMap<>(EnumSound.class);
    private int streamId;
    private long playingUntil;

    public static synchronized SoundPoolPlayer getInstance() {
        // A new application context gets a new player with an empty sound cache.
        if (instance == null || instance.app != AppLib.getContext())
            instance = new SoundPoolPlayer();
        return instance;
    }

    public synchronized void preLoadAll() {
        for (EnumSound sound : EnumSound.values()) load(sound);
    }

    private int load(EnumSound sound) {
        // The first request loads the sound and caches its id, so later plays reuse the loaded
        // sound.
        Integer id = soundIds.get(sound);
        if (id == null) {
            id = soundPool.load(AppLib.getContext(), sound.getSoundResource(), 1);
            soundIds.put(sound, id);
        }
        return id;
    }

    public synchronized void playSound(EnumSound sound, boolean loop) {
        // A loop count of -1 repeats until stopped and 0 plays once; a failed play gives stream id
        // 0.
        streamId = soundPool.play(load(sound), 1f, 1f, 1, loop ? -1 : 0, 1f);
        // A looping sound counts as playing until stop(); a single play counts for 3000 ms after
        // it starts.
        playingUntil = loop ? Long.MAX_VALUE : SystemClock.uptimeMillis() + MAX_SOUND_MS;
    }

    public synchronized boolean isPlaying() {
        // Stream id 0, after stop or a failed play, always means not playing.
        return streamId != 0 && SystemClock.uptimeMillis() < playingUntil;
    }

    public synchronized void stop() {
        // Only the most recent stream is stopped; earlier ones play on.
        soundPool.stop(streamId);
        streamId = 0;
    }
}
