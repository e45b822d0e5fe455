/*
 * Dialog button handler that only closes the dialog the click came from, leaving the activity and
 * any other dialog untouched.
 */
package app.activity.listeners;

import android.content.DialogInterface;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundListActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final SoundListActivity activity;

    public DialogDismissListener(SoundListActivity soundListActivity) {
        this.activity = soundListActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
