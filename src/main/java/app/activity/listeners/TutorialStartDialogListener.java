/*
 * Handles the start button of the tutorial's dialog. It dismisses the dialog and hides the auto
 * layout, then shows the loaded ad when the device is online and an ad is ready, and otherwise
 * resets the session at once.
 */
package app.activity.listeners;

import android.app.Dialog;
import android.view.View;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.LearnTutorialActivity;

import app.data.ConnectivityChecker;

public class TutorialStartDialogListener implements View.OnClickListener {

    public final LearnTutorialActivity activity;
    public final Dialog dialog;

    public TutorialStartDialogListener(LearnTutorialActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        LearnTutorialActivity.getAutoLayout(activity).setVisibility(View.GONE);
        if (ConnectivityChecker.isConnected(LearnTutorialActivity.getHostActivity(activity))) {
            if (LearnTutorialActivity.isAdReady(activity)) {
                // No reset happens here. With a TutorialAdCallback attached to the loader, the
                // reset follows in onAdClosed.
                LearnTutorialActivity.getAdLoader(activity).show();
            } else {
                LearnTutorialActivity.resetSessionFor(activity);
            }
        } else {
            LearnTutorialActivity.resetSessionFor(activity);
        }
    }
}
