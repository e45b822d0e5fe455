/*
 * Dialog button handler for the home screen whose onClick takes no action, so choosing this button
 * changes no app state.
 */
package app.activity.listeners;

import android.content.DialogInterface;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.HomeActivity;

public class HomeDialogCancelListener implements DialogInterface.OnClickListener {

    public final HomeActivity homeActivity;

    public HomeDialogCancelListener(HomeActivity homeActivity) {

        this.homeActivity = homeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
