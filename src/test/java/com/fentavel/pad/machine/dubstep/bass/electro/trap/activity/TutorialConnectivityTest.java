/*
 * Checks what a tap on a lesson row does, depending on the network and on whether an interstitial
 * has loaded. clickLesson sets the active network, stores one lesson, builds a fresh
 * TutorialActivity, forces the ad flag, taps the first row, and returns the activity that was
 * started, or null. Online with an ad loaded, no activity starts; online without an ad, or offline
 * with one, the lesson opens.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import app.data.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class TutorialConnectivityTest {

    /**
     * A connected Wi-Fi network; passing null instead leaves no active network, which these tests
     * treat as offline.
     */
    private static final NetworkInfo WIFI = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);

    // Clicks the first lesson row; adLoaded as TutorialNavListener sets it when an ad has loaded.
    private static Intent clickLesson(NetworkInfo network, boolean adLoaded) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        // One lesson is stored under the plain "tutorial_list" key, which is enough for a first
        // row to exist.
        PrefsHelper.setString(app, "tutorial_list", "[{\"button_number\":\"1,2\",\"sound_sequence\":\"1\",\"duration\":\"400\"}]");
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class,
                new Intent(app, TutorialActivity.class).putExtra("sound_name", "Kit")).setup().get();
        // The flag is set right after setup and before idling, so the click sees it whatever the
        // activity's own ad loading did.
        TutorialActivity.setAdLoaded(activity, adLoaded);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        RecyclerView list = activity.findViewById(R.id.rvTutorial);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // idle() runs the work the click posts, so any started activity is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void onlineShowsTheLoadedAdElseOpensTheLesson() {
        // A null intent means the tap started no activity, which is the expected result when the
        // loaded ad is shown instead.
        assertNull(clickLesson(WIFI, true));
        Intent lesson = clickLesson(WIFI, false);
        assertEquals(LearnTutorialActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("Kit", lesson.getStringExtra("sound_name"));
    }

    @Test
    public void offlineOpensTheLessonEvenWithAnAd() {
        Intent lesson = clickLesson(null, true);
        assertEquals(LearnTutorialActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(0, lesson.getIntExtra("lesion_no", -1));
    }
}
