/*
 * Runs the library screen against a local MusicServer, using SoundListActivityTest's helpers to
 * point the API client at it and to pump the main looper until replies land. The grid should list
 * two categories, and a tap on Trap should open the sound list with category id 2; with a dead
 * port, the loading dialog closes and the no-internet toast shows.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import musicserver.MusicServer;

@RunWith(RobolectricTestRunner.class)
public class LibraryActivityTest {

    @Test
    public void gridListsTheCategoriesAndATapOpensTheSoundList() throws Exception {
        // Port 0 leaves the choice to the server; the port in use is read back with getPort.
        MusicServer server = MusicServer.start(0);
        try {
            SoundListActivityTest.useServer(server.getPort());
            LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            SoundListActivityTest.await(() -> SoundListActivityTest.texts(root).containsAll(java.util.List.of("Dubstep", "Trap")));
            assertEquals(2, activity.libraryRecyclerView.getAdapter().getItemCount());

            // the row listener ignores taps within 2 s of the previous one
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            ((View) SoundListActivityTest.find(root, "Trap").getParent()).performClick();
            // The click went to the text's parent row; the started intent names the sound list and
            // carries Trap's id.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(SoundListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(2, intent.getIntExtra("category_id", -1));
        } finally {
            // Stopped in finally so a failed assertion doesn't leave the server running.
            server.stop();
        }
    }

    @Test
    public void failedRequestClosesTheLoadingDialog() throws Exception {
        SoundListActivityTest.useServer(SoundListActivityTest.deadPort());
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        // await pumps the looper until the failure callback has closed the dialog.
        SoundListActivityTest.await(() -> !activity.loadingDialog.isShowing());
        assertEquals(activity.getString(R.string.checkInternet), ShadowToast.getTextOfLatestToast());
    }
}
