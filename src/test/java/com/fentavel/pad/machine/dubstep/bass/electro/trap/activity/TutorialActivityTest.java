/*
 * Follows the path from the pad screen's tutorial button to the lesson list and then into one
 * lesson. Lessons are stored as JSON in preferences and one score row is stored in
 * TutorialDatabase. The list must show the stored best and last scores as percentages, enable rows
 * only up to one past the stored result, and pass the kit name and lesson index to
 * LearnTutorialActivity.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

import app.data.PrefsHelper;
import app.data.TutorialDatabase;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    /** Lessons as the sound list keeps them for a kit, under "tutorial_list_" and the kit's name. */
    static final String LESSONS = "[{\"button_number\":\"1,4,7\",\"sound_sequence\":\"1,4:7,1\",\"duration\":\"500\"},"
            + "{\"button_number\":\"13,14\",\"sound_sequence\":\"13,14\",\"duration\":\"500\"},"
            + "{\"button_number\":\"2,3\",\"sound_sequence\":\"2,3\",\"duration\":\"400\"}]";

    @Test
    public void lessonListShowsScoresLocksLaterLessonsAndOpensALesson() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // The key carries the kit name "Trap Kit", the same folder name makeKit is given, so the
        // list reads these three lessons.
        PrefsHelper.setString(context, "tutorial_list_Trap Kit", LESSONS);
        // This row is lesson "0" with 80 and 60, which the first list row shows as its best and
        // last percentages.
        new TutorialDatabase(context).insertTutorial("Trap Kit", "0", "80", "60");

        SoundPadActivity pad = SoundPadActivityTest.openPad(SoundPadActivityTest.makeKit("Trap Kit"));
        pad.findViewById(R.id.tv_tutorial).performClick();
        // The pad screen's tutorial tap must launch TutorialActivity, and that intent is reused
        // unchanged so the list gets whatever extras the pad screen put on it.
        Intent open = shadowOf(pad).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), open.getComponent().getClassName());

        TutorialActivity list = Robolectric.buildActivity(TutorialActivity.class, open).setup().get();
        // The three-second idle passes any click debounce before the rows are clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        RecyclerView rows = list.findViewById(R.id.rvTutorial);
        assertEquals(3, rows.getAdapter().getItemCount());
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("80%", ((TextView) first.findViewById(R.id.tvBest)).getText().toString());
        assertEquals("60%", ((TextView) first.findViewById(R.id.tvLast)).getText().toString());
        // The first row's pad type label is expected to read "A".
        assertEquals("A", ((TextView) first.findViewById(R.id.soundPadType)).getText().toString());
        // One stored result opens the lesson after it; the rest stay locked.
        assertTrue(rows.findViewHolderForAdapterPosition(1).itemView.isEnabled());
        assertFalse(rows.findViewHolderForAdapterPosition(2).itemView.isEnabled());

        first.performClick();
        Intent lesson = shadowOf(list).getNextStartedActivity();
        assertEquals(LearnTutorialActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("Trap Kit", lesson.getStringExtra("sound_name"));
        // "lesion_no" is the extra key as the code spells it; the default of -1 makes a missing
        // extra fail instead of passing as 0.
        assertEquals(0, lesson.getIntExtra("lesion_no", -1));
    }
}
