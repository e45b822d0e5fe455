/*
 * Drives SoundPadActivity under Robolectric with a kit folder built on disk. It checks that each
 * pad plays its own sound on its own sound pool, that the tapped pad is the one highlighted, and
 * that the settings panel moves the music volume and closes on back. makeKit writes the files,
 * openPad starts the screen as the sound list would and waits out the click debounce, and tapPad
 * clicks one pad and lets the main looper run. The helpers are static so TutorialActivityTest can
 * reuse them.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.Demo.Drum;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SoundPadActivityTest {

    /** A downloaded kit as SoundListActivity leaves it: 25 short WAV files in the kit's cache folder. */
    static File makeKit(String name) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // The folder is ".ThumbnailAndroid" plus the kit name under the app's external cache, and
        // the pad screen is pointed at it through the "soundFolder" extra; mkdirs leaves an
        // existing folder as it is.
        File folder = new File(context.getExternalCacheDir() + "/.ThumbnailAndroid/" + name);
        folder.mkdirs();
        byte[] wav = {'R', 'I', 'F', 'F', 40, 0, 0, 0, 'W', 'A', 'V', 'E', 'f', 'm', 't', ' ', 16, 0, 0, 0, 1, 0, 1, 0,
                64, 31, 0, 0, 64, 31, 0, 0, 1, 0, 8, 0, 'd', 'a', 't', 'a', 4, 0, 0, 0, (byte) 128, (byte) 200, 56, (byte) 128};
        // Files are written from 24 down to 00, so a list that only followed write order would
        // start at 24.wav, while the test expects 00.wav first.
        for (int i = 24; i >= 0; i--) {
            // Two-digit names keep name order and number order the same, so 09.wav sorts before
            // 10.wav.
            try (FileOutputStream out = new FileOutputStream(new File(folder, String.format("%02d.wav", i)))) {
                out.write(wav);
            }
        }
        return folder;
    }

    static SoundPadActivity openPad(File kit) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoundPadActivity.class)
                .putExtra("soundFolder", kit.getAbsolutePath()).putExtra("fromWhere", "SoundList");
        SoundPadActivity activity = Robolectric.buildActivity(SoundPadActivity.class, intent).setup().get();
        // Debounced buttons take no click in the first 2 s of uptime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    static void tapPad(SoundPadActivity activity, int position) {
        RecyclerView pads = activity.findViewById(R.id.rv_pads);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so any
        // position tapped here must be on screen after setup(); the 200 ms idle runs the work the
        // click posts before the caller asserts.
        pads.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_pad).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void padsPlayTheirOwnSoundOnTheirOwnPoolAndVolumeMoves() throws IOException {
        File kit = makeKit("Trap Kit");
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // A known volume of 7 is set first so the next check can show that opening the pad leaves
        // it alone.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        SoundPadActivity activity = openPad(kit);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC)); // opening keeps it
        assertEquals("Trap Kit", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Twenty-five files give 24 pad rows but 25 sound list entries, so the adapter shows one
        // entry fewer than the list holds.
        assertEquals(24, ((RecyclerView) activity.findViewById(R.id.rv_pads)).getAdapter().getItemCount());
        assertEquals(25, SoundPadActivity.soundList.size());
        assertEquals("00.wav", SoundPadActivity.soundList.get(0).getaName());

        Drum drum = activity.drum;
        String path0 = new File(kit, "00.wav").getAbsolutePath();
        String path10 = new File(kit, "10.wav").getAbsolutePath();
        tapPad(activity, 0);
        tapPad(activity, 10);
        // Pad 0 must play soundId0 on soundPool1 and pad 10 must play soundId10 on soundPool5,
        // with each playback matched by the file's absolute path.
        assertEquals(drum.soundId0, shadowOf(drum.soundPool1).getPathPlaybacks(path0).get(0).soundId);
        assertEquals(drum.soundId10, shadowOf(drum.soundPool5).getPathPlaybacks(path10).get(0).soundId);
        // The other pools are checked for path10 so that a pad playing on several pools at once
        // fails the test.
        for (SoundPool other : new SoundPool[]{drum.soundPool1, drum.soundPool2, drum.soundPool3, drum.soundPool4, drum.soundPool6}) {
            assertFalse(shadowOf(other).wasPathPlayed(path10));
        }
        // The tapped pad is the one highlighted, in its own loop colour.
        assertEquals(10, activity.currentPad);
        assertTrue(activity.pads.get(10).isColored());
        assertFalse(activity.pads.get(0).isColored());
        assertFalse(activity.beatView.isSelected());

        activity.findViewById(R.id.tv_settings).performClick();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.ll_settings).getVisibility());
        ((SeekBar) activity.findViewById(R.id.sb_volume)).setProgress(40);
        assertEquals("40", ((TextView) activity.findViewById(R.id.tv_volume)).getText().toString());
        // The seek bar sets a percentage of the stream maximum using integer division, so a
        // maximum of 15 gives 40 * 15 / 100 = 6.
        assertEquals(40 * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Back closes the settings first, then the screen.
        activity.onBackPressed();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.ll_pad).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
