package app.data;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The only button of the unlicensed dialog: it closes the dialog and the app.
 */
public final class LicenseDialogClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public LicenseDialogClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((Activity) context).finishAffinity();
    }
}
