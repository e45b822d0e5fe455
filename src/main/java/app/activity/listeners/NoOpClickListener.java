package app.activity.listeners;

import android.content.DialogInterface;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundListActivity;

/**
 * Button handler with nothing to do. An AlertDialog button still closes the dialog after it runs.
 */
public class NoOpClickListener implements DialogInterface.OnClickListener {
    public final SoundListActivity activity;

    public NoOpClickListener(SoundListActivity soundListActivity) {
        this.activity = soundListActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Intentionally left empty
    }
}
