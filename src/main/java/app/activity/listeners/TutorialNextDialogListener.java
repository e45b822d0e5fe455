/*
 * Handles the button of the dialog shown after a tutorial lesson. It advances the lesson number,
 * which the activity keeps as a string, then either reloads the screen for the next lesson or,
 * after the last one, stops playback and swaps the main layout for the layout from getCongoLayout.
 */
package app.activity.listeners;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.LearnTutorialActivity;

public class TutorialNextDialogListener implements View.OnClickListener {

    public final LearnTutorialActivity activity;
    public final Dialog dialog;

    public TutorialNextDialogListener(LearnTutorialActivity learnTutorialActivity, Dialog dialog) {
        this.activity = learnTutorialActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        LearnTutorialActivity.getListenLayout(activity).setEnabled(true);
        dialog.dismiss();
        Log.e("lesionNumber", "onClick: TutorialList ==> " + LearnTutorialActivity.getTutorialList(activity).size());
        // The stored number must parse as an int, or NumberFormatException is thrown after the
        // dialog is already dismissed.
        int lessonNumber = Integer.parseInt(LearnTutorialActivity.getLessonNumber(activity)) + 1;
        LearnTutorialActivity.setLessonNumber(activity, String.valueOf(lessonNumber));
        // The list size bounds the lesson index. With 5 tutorials, lesson "3" becomes 4 and
        // reloads, while "4" becomes 5 and ends the tutorial.
        if (LearnTutorialActivity.getTutorialList(activity).size() > Integer.parseInt(LearnTutorialActivity.getLessonNumber(activity))) {
            LearnTutorialActivity.getAutoLayout(activity).setVisibility(View.VISIBLE);
            LearnTutorialActivity.reloadLesson(activity);
        } else {
            LearnTutorialActivity.stopPlaybackFor(activity);
            LearnTutorialActivity.getMainLayout(activity).setVisibility(View.GONE);
            LearnTutorialActivity.getCongoLayout(activity).setVisibility(View.VISIBLE);
        }
    }
}
