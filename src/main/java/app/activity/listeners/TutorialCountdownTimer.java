/*
 * Shows the remaining tutorial countdown in whole seconds in the activity's timer text.
 */
package app.activity.listeners;

import android.os.CountDownTimer;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.LearnTutorialActivity;

public class TutorialCountdownTimer extends CountDownTimer {

    public final LearnTutorialActivity activity;

    public TutorialCountdownTimer(LearnTutorialActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 4500 ms left shows "4".
        LearnTutorialActivity.getTimerText(activity).setText(millisUntilFinished / 1000 + "");
    }

    @Override
    public void onFinish() {
        // Set here because the last tick can arrive while some time is still left.
        LearnTutorialActivity.getTimerText(activity).setText("0");
    }
}
