/*
 * Back button for the tutorial-lesson screen. It takes its click through DebouncedClickListener's
 * onDebouncedClick and calls onBackPressed, so it behaves like the back key.
 */
package app.activity.listeners;

import android.view.View;

import app.data.DebouncedClickListener;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.LearnTutorialActivity;

public class LearnTutorialBackListener extends DebouncedClickListener {

    public final LearnTutorialActivity learnTutorialActivity;

    public LearnTutorialBackListener(LearnTutorialActivity learnTutorialActivity) {

        this.learnTutorialActivity = learnTutorialActivity;
    }

    @Override
    public void onDebouncedClick(View v) {

        learnTutorialActivity.onBackPressed();
    }
}
