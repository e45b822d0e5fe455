/*
 * Tests the recordings screen on files written to a Sounds folder in external storage; record
 * writes each file and registers it with ShadowMediaPlayer as playable media. Rows show a title
 * and time taken from the file name, and a row tap plays that file in activity.mp. Switching to an
 * unplayable record releases the old player and leaves mp null, and leaving the screen releases
 * the player that is playing.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyRecordsActivityTest {

    /**
     * The three bytes only make the file exist; the player sees the MediaInfo registered for this
     * DataSource, 1000 ms long with no preparation delay.
     */
    private DataSource record(File dir, String name) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        Context context = RuntimeEnvironment.getApplication();
        // Built from the absolute path; it must equal the source the activity sets for the
        // registered info to apply.
        DataSource source = DataSource.toDataSource(context, Uri.parse(file.getAbsolutePath()));
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
        return source;
    }

    @Test
    public void listsTheRecordingsAndPlaysTheTappedOne() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Sounds");
        dir.mkdirs();
        record(dir, "BeatPK12_30.mp3");
        DataSource loop = record(dir, "LoopPK09_05.mp3");
        MyRecordsActivity activity = Robolectric.buildActivity(MyRecordsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_record_list);
        assertEquals(2, list.getChildCount());
        View loopRow = null;
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            String title = ((TextView) row.findViewById(R.id.tv_sound_name)).getText().toString();
            String time = ((TextView) row.findViewById(R.id.tv_time)).getText().toString();
            // "BeatPK12_30.mp3" shows as Beat at 12:30 and "LoopPK09_05.mp3" as Loop at 09:05;
            // rows may come in either order, so each is matched by its title.
            assertEquals(title.equals("Beat") ? "12:30" : "09:05", time);
            if (title.equals("Loop")) {
                loopRow = row;
            }
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3)); // past the row's 2 s debounce
        loopRow.performClick();
        // The player now holds the Loop file's source and is playing.
        assertEquals(loop, shadowOf(activity.mp).getDataSource());
        assertTrue(activity.mp.isPlaying());
    }

    @Test
    public void leavingTheScreenStopsThePlayerAndAnUnplayableRecordIsSkipped() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Sounds");
        dir.mkdirs();
        record(dir, "BeatPK12_30.mp3");
        // Preparing the Loop file now throws this IOException.
        ShadowMediaPlayer.addException(record(dir, "LoopPK09_05.mp3"), new IOException("cannot decode"));
        ActivityController<MyRecordsActivity> controller = Robolectric.buildActivity(MyRecordsActivity.class).setup();
        MyRecordsActivity activity = controller.get();
        // The order of records is not assumed, so Beat's index is found by name.
        int beat = activity.records.get(0).getName().startsWith("Beat") ? 0 : 1;
        activity.onRecordClick(beat);
        MediaPlayer playing = activity.mp;
        // Tapping the unplayable record released the Beat player (state END) and, since the new
        // one failed, left mp null.
        activity.onRecordClick(1 - beat);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertNull(activity.mp);

        activity.onRecordClick(beat);
        playing = activity.mp;
        // Pausing, stopping and destroying the screen releases the player that was playing.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }
}
