/*
 * Two static builders that each make a fresh title-less Dialog over the given activity, inflate
 * its layout, hand listener objects to its views and show it. Neither keeps the dialog after show,
 * so only the listeners that received it can close it.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;
import com.hsalf.smilerating.SmileRating;

import app.data.CloseDialogListener;
import app.data.DismissDialogListener;
import app.data.ExitAppClickListener;
import app.data.RatingListener;

/**
 * The rate dialog (five smileys) and the exit dialog that HomeActivity shows on back.
 */
public class DialogUtils {

    public static void showRateDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        // requestWindowFeature has to come before setContentView, since Android rejects window
        // features once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);
        SmileRating smileRating = dialog.findViewById(R.id.smile_rating);
        // The rating listener receives the dialog as well as the activity, so it can act on the
        // screen and on the dialog.
        smileRating.setOnSmileySelectionListener(new RatingListener(activity, dialog));
        dialog.show();
    }

    public static void showExitDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        // The yes listener gets both the dialog and the activity; the no and close listeners get
        // only the dialog.
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new ExitAppClickListener(dialog, activity));
        dialog.findViewById(R.id.btn_no).setOnClickListener(new DismissDialogListener(dialog));
        dialog.findViewById(R.id.tv_close).setOnClickListener(new CloseDialogListener(dialog));
        dialog.show();
    }
}
