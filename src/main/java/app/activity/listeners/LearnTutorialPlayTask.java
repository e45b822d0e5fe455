/*
 * Self-rescheduling runnable that auto-plays a lesson. Each run reads the sequence step at the
 * activity's play index, advances the index and sends a down-then-up touch to every pad named in
 * that step. It then posts itself again after the beat delay. Once the index reaches the end of
 * the sequence, it stops rescheduling: it re-enables the play control, turns listen mode off,
 * hides the auto layout and calls resetSessionFor. All progress is kept in the activity, so the
 * play index decides which step the next run plays.
 */
package app.activity.listeners;

import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.LearnTutorialActivity;

public class LearnTutorialPlayTask implements Runnable {

    public final LearnTutorialActivity learnTutorialActivity;

    public LearnTutorialPlayTask(LearnTutorialActivity learnTutorialActivity) {

        this.learnTutorialActivity = learnTutorialActivity;
    }

    @Override
    public void run() {

        Log.e("dsd", "Run test count: " + LearnTutorialActivity.getPlayIndex(learnTutorialActivity));
        int playIndex = LearnTutorialActivity.getPlayIndex(learnTutorialActivity);
        String[] soundSequence = LearnTutorialActivity.getSoundSequence(learnTutorialActivity);
        // The bounds check is the loop's exit. With a 4-step sequence, runs at index 0 to 3 play
        // and repost, and the run at index 4 takes the finishing branch.
        if (playIndex < soundSequence.length) {
            // each step holds one or more 1-based pad numbers separated by ':'
            String[] sequenceIds = LearnTutorialActivity.getSoundSequence(learnTutorialActivity)[LearnTutorialActivity.getPlayIndex(learnTutorialActivity)].split(":");
            // Advancing here means the index already points at the following step when this task
            // is reposted below.
            LearnTutorialActivity.nextPlayIndex(learnTutorialActivity);
            for (int i = 0; i < sequenceIds.length; i++) {
                // A step of "3:5" yields pad positions 2 and 4. A non-numeric id makes parseInt
                // throw, and a number larger than the pad count fails in get.
                int pos = Integer.parseInt(sequenceIds[i]) - 1;
                long downTime = SystemClock.uptimeMillis();
                long eventTime = SystemClock.uptimeMillis() + 100;
                // Both events share one downTime and sit at coordinates 0,0, with eventTime 100 ms
                // later. Dispatching DOWN and then UP gives each pad's touch handling a full press
                // and release.
                MotionEvent motionEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, 0.0f, 0.0f, 0);
                MotionEvent motionEvent1 = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP, 0.0f, 0.0f, 0);
                Log.e("BUTTON", "run: " + sequenceIds[i]);
                Log.e("BUTTON", "run: " + LearnTutorialActivity.getPadViews(learnTutorialActivity).get(pos));
                LearnTutorialActivity.getPadViews(learnTutorialActivity).get(pos).dispatchTouchEvent(motionEvent);
                LearnTutorialActivity.getPadViews(learnTutorialActivity).get(pos).dispatchTouchEvent(motionEvent1);
            }

            // The beat delay is kept as a string and parsed on every run, so a non-numeric value
            // throws here and ends the loop. Posting this same instance keeps a single task
            // walking the sequence.
            LearnTutorialActivity.getAnimationHandler(learnTutorialActivity).postDelayed(this, Long.parseLong(LearnTutorialActivity.getBeatDelay(learnTutorialActivity)));
            return;
        }

        Log.e("BUTTON", "run: else");
        LearnTutorialActivity.getPlayLayout(learnTutorialActivity).setEnabled(true);
        LearnTutorialActivity.setListenMode(learnTutorialActivity, false);
        LearnTutorialActivity.getAutoLayout(learnTutorialActivity).setVisibility(View.GONE);
        LearnTutorialActivity.resetSessionFor(learnTutorialActivity);
    }
}
