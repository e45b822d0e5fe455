/*
 * Closes the dialog, then ends the activity and the activities below it in the same task. On
 * Lollipop and later it also removes the task, so the app leaves the recent-apps list.
 */
package app.data;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.View;

public final class ExitAppClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Activity activity;

    public ExitAppClickListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
        activity.finishAffinity();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.finishAndRemoveTask();
        }
    }
}
