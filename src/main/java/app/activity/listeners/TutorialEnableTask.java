/*
 * Runnable that ends the click-recording phase of a tutorial step: it stops recording user clicks,
 * re-enables the play layout and runs the activity's accuracy step.
 */
package app.activity.listeners;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.LearnTutorialActivity;

public class TutorialEnableTask implements Runnable {

    public final LearnTutorialActivity activity;

    public TutorialEnableTask(LearnTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LearnTutorialActivity.setRecordUserClicks(activity, false);
        LearnTutorialActivity.getPlayLayout(activity).setEnabled(true);
        LearnTutorialActivity.triggerAccuracy(activity);
    }
}
