/*
 * Closes the library screen when the user confirms the network alert. It reaches the activity
 * through the NetworkStateListener that built the alert, closes the loading dialog if one is open,
 * dismisses the alert and finishes the activity.
 */
package app.activity.listeners;

import android.content.DialogInterface;

public class ExitAppDialogListener implements DialogInterface.OnClickListener {

    public final NetworkStateListener libraryListener;


    public ExitAppDialogListener(NetworkStateListener listener) {
        this.libraryListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (libraryListener.activity.loadingDialog != null && libraryListener.activity.loadingDialog.isShowing()) {
            libraryListener.activity.loadingDialog.dismiss();
        }
        dialog.dismiss();
        libraryListener.activity.finish();
    }
}
