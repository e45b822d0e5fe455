package com.fentavel.appcenter.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    @Test
    public void showsTheSlidesAndMovesOnByItself() throws Exception {
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        String[] texts = activity.getResources().getStringArray(R.array.more_apps_texts);
        assertEquals(texts.length, activity.slider.viewPager.getAdapter().getCount());
        TextView first = activity.slider.viewPager.getChildAt(0).findViewById(R.id.description);
        assertEquals(texts[0], first.getText().toString());
        long end = System.currentTimeMillis() + 5000; // the slider's timer moves after 1 s
        while (activity.slider.viewPager.getCurrentItem() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, activity.slider.viewPager.getCurrentItem());
    }
}
