/*
 * Tests the lesson screen for a "Trap Kit" pad: openLesson builds the kit through
 * SoundPadActivityTest, stores TutorialActivityTest.LESSONS as the lesson list, starts the
 * activity on one lesson and idles 5 s. Listen replays the lesson's steps as pad presses into
 * userResults on a 500 ms beat; Play records real touches and ends with a percentage in a dialog.
 * Scores of 50 and up are kept in TutorialDatabase as best and last, and Next moves on to the next
 * lesson or, on the last one, to the congratulation screen. The final test feeds computeAccuracy a
 * hand-built tap list and checks its arithmetic.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.model.ResultModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import app.data.PrefsHelper;
import app.data.TutorialDatabase;

// Instrumented so the activity's System.currentTimeMillis follows the looper's clock.
@Config(instrumentedPackages = "com.fentavel.pad.machine.dubstep.bass.electro.trap.activity")
@RunWith(RobolectricTestRunner.class)
public class LearnTutorialActivityTest {

    /**
     * The lesson list and the score rows both live under this application context, in its prefs
     * and database.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private LearnTutorialActivity openLesson(int lesson) throws IOException {
        SoundPadActivityTest.openPad(SoundPadActivityTest.makeKit("Trap Kit"));
        PrefsHelper.setString(context, "tutorial_list", TutorialActivityTest.LESSONS);
        Intent intent = new Intent(context, LearnTutorialActivity.class)
                .putExtra("sound_name", "Trap Kit").putExtra("lesion_no", lesson);
        LearnTutorialActivity activity = Robolectric.buildActivity(LearnTutorialActivity.class, intent).setup().get();
        // Idling 5 s runs the work the activity schedules on start before the test acts.
        idle(5000);
        return activity;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(LearnTutorialActivity activity, int button) {
        // Down and event time are both the current uptime; pad buttons are numbered from 1, so
        // button n is padViews index n - 1.
        long now = SystemClock.uptimeMillis();
        activity.padViews.get(button - 1).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static ArrayList<Integer> taps(LearnTutorialActivity activity) {
        ArrayList<Integer> buttons = new ArrayList<>();
        // Each recorded tap is reduced to its button number so the order compares as a string.
        for (ResultModel tap : activity.userResults) buttons.add(tap.getButtonNumber());
        return buttons;
    }

    /** Plays lesson 0 ("1,4:7,1" at 500 ms): button 1 at once, then the given buttons one beat later. */
    private static String playRound(LearnTutorialActivity activity, int... secondStep) {
        activity.findViewById(R.id.llPlay).performClick();
        touch(activity, 1);
        idle(500);
        for (int button : secondStep) touch(activity, button);
        // 1100 ms past the second beat lets the round end and the result dialog show.
        idle(1100);
        return resultText();
    }

    private static String resultText() {
        // Fails with a NullPointerException if no dialog has been shown yet.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvResult)).getText().toString();
    }

    private String[] stored(String lesson) {
        // Returns null when the lesson has no row; otherwise columns 3 and 4, which the assertions
        // show are best then last score ([75, 50] after a 75 and then a 50).
        Cursor cursor = new TutorialDatabase(context).findTutorial("Trap Kit", lesson);
        if (!cursor.moveToNext()) return null;
        return new String[]{cursor.getString(3), cursor.getString(4)};
    }

    @Test
    public void listenPressesThePadsInTheLessonsOrder() throws IOException {
        LearnTutorialActivity activity = openLesson(0);
        assertEquals("Trap Kit", activity.titleText.getText().toString());
        // Button 2 is not yet enabled when the lesson opens.
        assertFalse(activity.padViews.get(1).isEnabled());

        activity.findViewById(R.id.llListen).performClick();
        // Listen presses step one almost at once (10 ms), 4 and 7 together one 500 ms beat later
        // and the final 1 after another beat, matching "1,4:7,1".
        idle(10);
        assertEquals("[1]", taps(activity).toString());
        idle(500);
        assertEquals("[1, 4, 7]", taps(activity).toString());
        idle(500);
        assertEquals("[1, 4, 7, 1]", taps(activity).toString());
        // Listen plays the kit's first sound through soundPool1.
        assertTrue(shadowOf(activity.drumKit.soundPool1).wasPathPlayed(SoundPadActivity.soundList.get(0).getaPath().toString()));
        idle(500);
        // Playback over: Play is open and the first step's hint shows.
        assertEquals(View.GONE, activity.autoLayout.getVisibility());
        assertFalse(activity.listenMode);
        assertEquals(View.VISIBLE, activity.hintViews.get(0).getVisibility());
    }

    @Test
    public void playbackIsScoredStoredBestOnlyRisesAndNextMovesOn() throws IOException {
        LearnTutorialActivity activity = openLesson(0);
        // A first try under 50 is not stored and keeps Next closed.
        assertEquals("25%", playRound(activity));
        assertEquals(null, stored("0"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog.findViewById(R.id.btnNext).isEnabled());
        // Replay starts another round of the same lesson.
        dialog.findViewById(R.id.btnReplay).performClick();

        // Hitting 4 and 7 on the second step scores 75%, which creates the row with 75 as both
        // best and last.
        assertEquals("75%", playRound(activity, 4, 7));
        assertEquals("[75, 75]", java.util.Arrays.toString(stored("0")));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnReplay).performClick();

        // 50% still reaches the threshold: the last score drops to 50 while the best stays 75.
        assertEquals("50%", playRound(activity, 4));
        assertEquals("[75, 50]", java.util.Arrays.toString(stored("0")));
        // updateScore returns false for a lesson with no row; it does not create one.
        assertFalse(new TutorialDatabase(context).updateScore("Trap Kit", "9", "50", "50"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNext).performClick();
        // Next stores the lesson number as the string "1", shows the second pad bank and enables
        // pad 13 (index 12).
        assertEquals("1", activity.lessonNumber);
        assertEquals(View.VISIBLE, activity.soundPad2Layout.getVisibility());
        assertTrue(activity.padViews.get(12).isEnabled());
    }

    @Test
    public void nextOnTheLastLessonShowsTheCongratulation() throws IOException {
        // Lesson 2 is the last one; touching button 2 alone scores 50% once 900 ms have passed.
        LearnTutorialActivity activity = openLesson(2);
        activity.findViewById(R.id.llPlay).performClick();
        touch(activity, 2);
        idle(900);
        assertEquals("50%", resultText());
        TextView next = ShadowDialog.getLatestDialog().findViewById(R.id.btnNext);
        // On the last lesson Next reads Ok and opens the congratulation layout instead of another
        // lesson.
        assertEquals("Ok", next.getText().toString());
        next.performClick();
        assertEquals(View.VISIBLE, activity.congoLayout.getVisibility());
        assertEquals(View.GONE, activity.mainLayout.getVisibility());
    }

    @Test
    public void computeAccuracyScoresAKnownTapList() throws IOException {
        LearnTutorialActivity activity = openLesson(0);
        // Both lists are replaced so computeAccuracy sees exactly these four beats.
        activity.expectedResults = new ArrayList<>();
        activity.userResults = new ArrayList<>();
        long[][] expected = {{1, 0}, {4, 1000}, {7, 1500}, {1, 2000}};
        // First step free, 100 ms late (85), wrong button (500), 900 ms late capped at a beat (425).
        long[][] user = {{1, 50}, {4, 1100}, {9, 1500}, {1, 2900}};
        for (int i = 0; i < 4; i++) {
            ResultModel beat = new ResultModel();
            beat.setButtonNumber((int) expected[i][0]);
            beat.setDelay(expected[i][1]);
            beat.setStep(i);
            // Each expected beat also carries its step index and the buttons accepted at that
            // step.
            beat.setBtnList(new String[]{String.valueOf(expected[i][0])});
            activity.expectedResults.add(beat);
            ResultModel tap = new ResultModel();
            tap.setButtonNumber((int) user[i][0]);
            tap.setDelay(user[i][1]);
            activity.userResults.add(tap);
        }
        // Penalties 0 + 85 + 500 + 425 = 1010 against a total of 2000; integer division drops the
        // half point of 50.5.
        activity.totalAccuracy = 2000;
        activity.computeAccuracy();
        // 100 - (1010 * 100 / 2000) = 100 - 50
        assertEquals("50%", resultText());
    }
}
