/*
 * Back button for the tutorial screen. It takes its click through DebouncedClickListener's
 * onDebouncedClick and calls onBackPressed, matching the back key.
 */
package app.activity.listeners;

import android.view.View;

import app.data.DebouncedClickListener;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.TutorialActivity;

public class TutorialBackListener extends DebouncedClickListener {

    public final TutorialActivity tutorialActivity;

    public TutorialBackListener(TutorialActivity tutorialActivity) {

        this.tutorialActivity = tutorialActivity;
    }

    @Override
    public void onDebouncedClick(View v) {

        tutorialActivity.onBackPressed();
    }
}
