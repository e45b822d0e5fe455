/*
 * Robolectric test of the home page slider: it checks that one slide exists per string in
 * more_apps_texts, that the pager moves on by itself, and that a tap stops the cycling until it
 * resumes on its own.
 */
package com.fentavel.appcenter.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    @Test
    public void showsTheSlidesAndMovesOnByItself() throws Exception {
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        String[] texts = activity.getResources().getStringArray(R.array.more_apps_texts);
        // The adapter count must equal the string array length, so adding a text adds a slide.
        assertEquals(texts.length, activity.slider.viewPager.getAdapter().getCount());
        TextView first = activity.slider.viewPager.getChildAt(0).findViewById(R.id.description);
        assertEquals(texts[0], first.getText().toString());
        long end = System.currentTimeMillis() + 5000; // the slider's timer moves after 1 s
        // The wait uses the real clock and idles the main looper on each pass so work posted to
        // the main thread runs; the 5 s cap makes a stalled slider fail the assert below instead
        // of hanging.
        while (activity.slider.viewPager.getCurrentItem() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, activity.slider.viewPager.getCurrentItem());

        // A tap on a slide, once it has scrolled in, pauses the cycle; six seconds after the lift it moves on again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The tap lands at the slider's centre, with the lift 50 ms after the press.
        float x = activity.slider.getWidth() / 2f, y = activity.slider.getHeight() / 2f;
        activity.slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.slider.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Cycling is off right after the lift, before any time has passed.
        assertFalse(activity.slider.cycling);
        // The 9 s cap leaves room beyond the six-second pause, so the page should reach index 2
        // before the loop gives up.
        end = System.currentTimeMillis() + 9000;
        while (activity.slider.viewPager.getCurrentItem() == 1 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, activity.slider.viewPager.getCurrentItem());
    }
}
