/*
 * Plays a fixed bank of 24 pad samples through six SoundPools that each sound one stream at a
 * time. The constructor builds the pools and calls loadSounds, which reads the first 24 AudioModel
 * paths and keeps each returned sound ID in soundIdN. Each playSoundN plays that ID on the pool
 * that loaded it and records the stream in streamIds, which stopSounds uses to halt playback.
 * Pools 1–3 carry six pads each and pools 4–6 two each, so pads that share a pool cannot sound
 * together. unloadSounds frees every sample and releases all pools, so it belongs at the end of
 * the object's life.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.Demo;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.model.AudioModel;

import java.util.ArrayList;

public class Drum {
    /**
     * Sound IDs from SoundPool.load for pads 0–23, where pad n comes from audioModels entry n. An
     * ID works only in the pool that produced it, so loadSounds, playSoundN and unloadSounds must
     * agree on the pool for each pad: pool1 holds 0–2 and 12–14, pool2 holds 3–5 and 15–17, pool3
     * holds 6–8 and 18–20, pool4 holds 9 and 21, pool5 holds 10 and 22, and pool6 holds 11 and 23.
     */
    public int soundId0;
    public int soundId1;
    public int soundId2;
    public int soundId3;
    public int soundId4;
    public int soundId5;
    public int soundId6;
    public int soundId7;
    public int soundId8;
    public int soundId9;
    public int soundId10;
    public int soundId11;
    public int soundId12;
    public int soundId13;
    public int soundId14;
    public int soundId15;
    public int soundId16;
    public int soundId17;
    public int soundId18;
    public int soundId19;
    public int soundId20;
    public int soundId21;
    public int soundId22;
    public int soundId23;
    /** The stream each pad's last play started, which stopSounds stops. */
    public int[] streamIds = new int[24];
    public Activity activity;
    /**
     * The empty list is only a default; the constructor replaces it with the caller's own list
     * object, so later changes by the caller are seen by the next loadSounds.
     */
    public ArrayList<AudioModel> audioModels = new ArrayList<>();
    /**
     * Several pools let pads in different pools overlap, since each pool sounds at most one
     * stream.
     */
    public SoundPool soundPool1;
    public SoundPool soundPool2;
    public SoundPool soundPool3;
    public SoundPool soundPool4;
    public SoundPool soundPool5;
    public SoundPool soundPool6;




    public Drum(Activity context, ArrayList<AudioModel> audioModels) {
        this.activity = context;
        this.audioModels = audioModels;
        soundPool1 = null;
        soundPool2 = null;
        soundPool3 = null;
        soundPool4 = null;
        soundPool5 = null;
        soundPool6 = null;
        Log.e("Checking", "Drum: fsfdfsfdsfds");
        // Requests a garbage collection before the native pools are allocated; the runtime may
        // ignore it.
        System.gc();
        Runtime.getRuntime().gc();
        Runtime.getRuntime().freeMemory();
        // Each pool has maxStreams 1 and plays on the music stream. When a pool is already
        // playing, SoundPool keeps the higher-priority stream, so pads that share a pool cut each
        // other off.
        soundPool1 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundPool2 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundPool3 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundPool4 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundPool5 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundPool6 = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        // load returns an ID at once but decodes in the background, so a play issued right after
        // construction can fail and return 0 if its sample has not finished decoding.
        loadSounds();

    }


    /**
     * Each ID is unloaded through the pool that loaded it, following the mapping on soundId0.
     */
    public void unloadSounds() {
        this.soundPool1.unload(this.soundId0);
        this.soundPool1.unload(this.soundId1);
        this.soundPool1.unload(this.soundId2);

        this.soundPool2.unload(this.soundId3);
        this.soundPool2.unload(this.soundId4);
        this.soundPool2.unload(this.soundId5);

        this.soundPool3.unload(this.soundId6);
        this.soundPool3.unload(this.soundId7);
        this.soundPool3.unload(this.soundId8);

        this.soundPool4.unload(this.soundId9);
        this.soundPool5.unload(this.soundId10);
        this.soundPool6.unload(this.soundId11);

        this.soundPool1.unload(this.soundId12);
        this.soundPool1.unload(this.soundId13);
        this.soundPool1.unload(this.soundId14);

        this.soundPool2.unload(this.soundId15);
        this.soundPool2.unload(this.soundId16);
        this.soundPool2.unload(this.soundId17);

        this.soundPool3.unload(this.soundId18);
        this.soundPool3.unload(this.soundId19);
        this.soundPool3.unload(this.soundId20);

        this.soundPool4.unload(this.soundId21);
        this.soundPool5.unload(this.soundId22);
        this.soundPool6.unload(this.soundId23);

        // Release comes after the unloads and frees each pool's native resources; every play, stop
        // and load method goes through these pools, so none of them should run afterwards.
        this.soundPool1.release();
        this.soundPool2.release();
        this.soundPool3.release();
        this.soundPool4.release();
        this.soundPool5.release();
        this.soundPool6.release();

        Log.e("sound1", "unLoadSound: sound1 ==>" + this.soundId0);

    }

    public void loadSounds() {
        // An empty list loads nothing and leaves every sound ID at 0. Any non-empty list needs at
        // least 24 entries because entries 0–23 are read by index. With 10 entries, for example,
        // get(10) throws IndexOutOfBoundsException after pads 0–9 are already loaded. Entries past
        // 23 are ignored.
        if (this.audioModels.size() > 0) {
            this.soundId0 = this.soundPool1.load(String.valueOf(this.audioModels.get(0).getaPath()), 1);
            this.soundId1 = this.soundPool1.load(String.valueOf(this.audioModels.get(1).getaPath()), 1);
            this.soundId2 = this.soundPool1.load(String.valueOf(this.audioModels.get(2).getaPath()), 1);

            this.soundId3 = this.soundPool2.load(String.valueOf(this.audioModels.get(3).getaPath()), 1);
            this.soundId4 = this.soundPool2.load(String.valueOf(this.audioModels.get(4).getaPath()), 1);
            this.soundId5 = this.soundPool2.load(String.valueOf(this.audioModels.get(5).getaPath()), 1);

            this.soundId6 = this.soundPool3.load(String.valueOf(this.audioModels.get(6).getaPath()), 1);
            this.soundId7 = this.soundPool3.load(String.valueOf(this.audioModels.get(7).getaPath()), 1);
            this.soundId8 = this.soundPool3.load(String.valueOf(this.audioModels.get(8).getaPath()), 1);

            this.soundId9 = this.soundPool4.load(String.valueOf(this.audioModels.get(9).getaPath()), 1);
            this.soundId10 = this.soundPool5.load(String.valueOf(this.audioModels.get(10).getaPath()), 1);
            this.soundId11 = this.soundPool6.load(String.valueOf(this.audioModels.get(11).getaPath()), 1);
            this.soundId12 = this.soundPool1.load(String.valueOf(this.audioModels.get(12).getaPath()), 1);
            this.soundId13 = this.soundPool1.load(String.valueOf(this.audioModels.get(13).getaPath()), 1);
            this.soundId14 = this.soundPool1.load(String.valueOf(this.audioModels.get(14).getaPath()), 1);

            this.soundId15 = this.soundPool2.load(String.valueOf(this.audioModels.get(15).getaPath()), 1);
            this.soundId16 = this.soundPool2.load(String.valueOf(this.audioModels.get(16).getaPath()), 1);
            this.soundId17 = this.soundPool2.load(String.valueOf(this.audioModels.get(17).getaPath()), 1);
            this.soundId18 = this.soundPool3.load(String.valueOf(this.audioModels.get(18).getaPath()), 1);
            this.soundId19 = this.soundPool3.load(String.valueOf(this.audioModels.get(19).getaPath()), 1);
            this.soundId20 = this.soundPool3.load(String.valueOf(this.audioModels.get(20).getaPath()), 1);

            this.soundId21 = this.soundPool4.load(String.valueOf(this.audioModels.get(21).getaPath()), 1);
            this.soundId22 = this.soundPool5.load(String.valueOf(this.audioModels.get(22).getaPath()), 1);
            this.soundId23 = this.soundPool6.load(String.valueOf(this.audioModels.get(23).getaPath()), 1);

            Log.e("sound1", "unLoadSound: Load sound1 ==>" + this.soundId0);
        }
    }

    /**
     * Pads 0–9 play at priority 100 and pads 10–23 at priority 0, all at full left and right
     * volume, once and at normal rate. In a one-stream pool, a new play stops the current stream
     * unless that stream has higher priority. In that case the new play fails and returns 0, and
     * that 0 is what streamIds keeps.
     */
    public void playSound0() {
        this.streamIds[0] = this.soundPool1.play(this.soundId0, 1.0f, 1.0f, 100, 0, 1.0f);
    }

    public void playSound9() {
        // Pad 9 outranks pad 21 in pool4, so pad 21 stays silent while pad 9 is still sounding.
        this.streamIds[9] = this.soundPool4.play(this.soundId9, 1.0f, 1.0f, 100, 0, 1.0f);
    }

    public void playSound10() {
        // Pad 10 shares pool5 only with pad 22 at the same priority, so whichever plays later
        // stops the other; within one priority the older stream gives way.
        this.streamIds[10] = this.soundPool5.play(this.soundId10, 1.0f, 1.0f, 0, 0, 1.0f);
    }

    public void playSound11() {
        this.streamIds[11] = this.soundPool6.play(this.soundId11, 1.0f, 1.0f, 0, 0, 1.0f);
    }

    public void playSound12() {
        // Example: while pad 0 (priority 100) is still sounding in pool1, this priority-0 play
        // fails and streamIds[12] becomes 0, and pad 0 keeps playing. Once pad 0 ends, pad 12
        // plays normally. A later tap on pad 0 cuts pad 12 off.
        this.streamIds[12] = this.soundPool1.play(this.soundId12, 1.0f, 1.0f, 0, 0, 1.0f);
    }

    public void playSound13() { streamIds[13] = soundPool1.play(soundId13, 1.0f, 1.0f, 0, 0, 1.0f); }

    public void playSound14() { streamIds[14] = soundPool1.play(soundId14, 1.0f, 1.0f, 0, 0, 1.0f); }

    public void playSound15() { streamIds[15] = soundPool2.play(soundId15, 1.0f, 1.0f, 0, 0, 1.0f); }

    public void playSound16() { streamIds[16] = soundPool2.play(soundId16, 1.0f, 1.0f, 0, 0, 1.0f); }

    public void playSound17() { streamIds[17] = soundPool2.play(soundId17, 1.0f, 1.0f, 0, 0, 1.0f); }

    public void playSound18() { streamIds[18] = soundPool3.play(soundId18, 1.0f, 1.0f, 0, 0, 1.0f); }

    public void playSound1() { streamIds[1] = soundPool1.play(soundId1, 1.0f, 1.0f, 100, 0, 1.0f); }

    public void playSound19() { streamIds[19] = soundPool3.play(soundId19, 1.0f, 1.0f, 0, 0, 1.0f); }

    public void playSound20() { streamIds[20] = soundPool3.play(soundId20, 1.0f, 1.0f, 0, 0, 1.0f); }

    public void playSound21() { streamIds[21] = soundPool4.play(soundId21, 1.0f, 1.0f, 0, 0, 1.0f); }

    public void playSound22() { streamIds[22] = soundPool5.play(soundId22, 1.0f, 1.0f, 0, 0, 1.0f); }

    public void playSound23() { streamIds[23] = soundPool6.play(soundId23, 1.0f, 1.0f, 0, 0, 1.0f); }

    public void playSound2() { streamIds[2] = soundPool1.play(soundId2, 1.0f, 1.0f, 100, 0, 1.0f); }

    public void playSound3() { streamIds[3] = soundPool2.play(soundId3, 1.0f, 1.0f, 100, 0, 1.0f); }

    public void playSound4() { streamIds[4] = soundPool2.play(soundId4, 1.0f, 1.0f, 100, 0, 1.0f); }

    public void playSound5() { streamIds[5] = soundPool2.play(soundId5, 1.0f, 1.0f, 100, 0, 1.0f); }

    public void playSound6() { streamIds[6] = soundPool3.play(soundId6, 1.0f, 1.0f, 100, 0, 1.0f); }

    public void playSound7() { streamIds[7] = soundPool3.play(soundId7, 1.0f, 1.0f, 100, 0, 1.0f); }

    public void playSound8() { streamIds[8] = soundPool3.play(soundId8, 1.0f, 1.0f, 100, 0, 1.0f); }


    /**
     * Stops each pad's latest stream on the pool that played it. A stream that has ended, or was
     * displaced by a later play in its pool, is no longer playing, so stopping it has no effect.
     */
    public void stopSounds() {
        soundPool1.stop(streamIds[0]);
        soundPool1.stop(streamIds[1]);
        soundPool1.stop(streamIds[2]);

        soundPool2.stop(streamIds[3]);
        soundPool2.stop(streamIds[4]);
        soundPool2.stop(streamIds[5]);

        soundPool3.stop(streamIds[6]);
        soundPool3.stop(streamIds[7]);
        soundPool3.stop(streamIds[8]);

        soundPool4.stop(streamIds[9]);
        soundPool5.stop(streamIds[10]);
        soundPool6.stop(streamIds[11]);

        soundPool1.stop(streamIds[12]);
        soundPool1.stop(streamIds[13]);
        soundPool1.stop(streamIds[14]);

        soundPool2.stop(streamIds[15]);
        soundPool2.stop(streamIds[16]);
        soundPool2.stop(streamIds[17]);

        soundPool3.stop(streamIds[18]);
        soundPool3.stop(streamIds[19]);
        soundPool3.stop(streamIds[20]);

        soundPool4.stop(streamIds[21]);
        soundPool5.stop(streamIds[22]);
        soundPool6.stop(streamIds[23]);
    }
}
