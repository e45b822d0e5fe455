/*
 * Runnable that makes the activity itself the click listener of the view returned by
 * getLottiLayout. Taps on that view reach the activity's onClick only after this task has run.
 */
package app.activity.listeners;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.LearnTutorialActivity;

public class LearnTutorialBindTask implements Runnable {

    public final LearnTutorialActivity learnTutorialActivity;

    public LearnTutorialBindTask(LearnTutorialActivity learnTutorialActivity) {

        this.learnTutorialActivity = learnTutorialActivity;
    }

    @Override
    public void run() {

        LearnTutorialActivity.getLottiLayout(learnTutorialActivity).setOnClickListener(learnTutorialActivity);
    }
}
