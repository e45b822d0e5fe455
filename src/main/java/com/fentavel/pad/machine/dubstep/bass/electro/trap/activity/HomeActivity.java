/*
 * Builds the home menu from five image buttons and handles leaving the app through exit and rating
 * dialogs. initViews finds the buttons and hands four of them to listener classes. The records
 * button is handled by this activity's onClick, and either the more-apps or the share button is
 * shown, depending on connectivity. Opening records first checks storage permission. If the
 * permission is missing, the answer arrives in onRequestPermissionsResult, which shows a dialog
 * when a permission can no longer be requested. Back chooses between a one-time rate dialog and
 * the exit dialog, based on PrefsHelper values.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.data.ConnectivityChecker;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;
import app.activity.listeners.HomeDialogCancelListener;
import app.activity.listeners.HomeHomePageListener;
import app.activity.listeners.HomeRateListener;
import app.activity.listeners.HomeSettingsDialogListener;
import app.activity.listeners.HomeSoundListListener;
import app.activity.listeners.HomeSoundPadListener;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.util.DialogUtils;
import app.data.PrefsHelper;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    public Activity activity;
    public ImageView drumpadButton;
    public ImageView libraryButton;
    public ImageView myRecordsButton;
    public ImageView moreAppsButton;
    public ImageView shareButton;
    /**
     * Request code passed for the storage request; onRequestPermissionsResult compares against it
     * to name the permission in its dialog.
     */
    public final int REQUEST_CODE = 23;
    /**
     * Stays true until this activity instance has shown the rate dialog once; it is not persisted,
     * so a new instance can show the dialog again.
     */
    public boolean ratePromptPending = true;

    static {
        // Loads the native library once, when the class is initialised, before any instance is
        // created.
        System.loadLibrary("native-lib");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // activity must be set before initViews, which passes it to ConnectivityChecker and
        // PrefsHelper.
        this.activity = this;
        initViews();
    }

    // accessors used by the listener classes
    public static Activity getActivity(HomeActivity homeActivity) {
        return homeActivity.activity;
    }

    public final void setClickListeners() {
        this.drumpadButton.setOnClickListener(new HomeSoundPadListener(this));
        this.libraryButton.setOnClickListener(new HomeSoundListListener(this));
        this.moreAppsButton.setOnClickListener(new HomeHomePageListener(this));
        this.shareButton.setOnClickListener(new HomeRateListener(this));
    }

    /**
     * Sends a plain-text share chooser whose text is a fixed message ("beat maker" after
     * lowercasing) followed by the Play Store listing address built from this package name. If the
     * chooser cannot start, the exception is printed and ignored.
     */
    public final void shareApp() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Beat Maker");
            String shareMessage = "Download this amazing " + "Beat Maker".toLowerCase() + " app from play store\n\n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    public final void initViews() {
        this.drumpadButton = findViewById(R.id.iv_drumpad);
        this.libraryButton = findViewById(R.id.iv_library);
        this.myRecordsButton = findViewById(R.id.iv_my_records);
        this.moreAppsButton = findViewById(R.id.iv_more_apps);
        this.shareButton = findViewById(R.id.iv_share);
        setClickListeners();
        // Routing this button through onClick lets the tap pass the storage permission check
        // first.
        this.myRecordsButton.setOnClickListener(this);
        // Exactly one of the two buttons is visible: more-apps when connected, share when offline.
        if (ConnectivityChecker.isConnected(this.activity)) {
            this.moreAppsButton.setVisibility(View.VISIBLE);
            this.shareButton.setVisibility(View.GONE);
        } else {
            this.shareButton.setVisibility(View.VISIBLE);
            this.moreAppsButton.setVisibility(View.GONE);
        }
        // Seeds the rate flag as true only when the key is absent, so any stored value, true or
        // false, is kept.
        if (!PrefsHelper.hasKey(this.activity, PrefsHelper.needRateDialogKey)) {
            PrefsHelper.setBoolean(this.activity, PrefsHelper.needRateDialogKey, true);
        }
    }

    @Override
    public void onBackPressed() {
        // The rate dialog appears only when all of these hold: RATINGFLAG is false, the open-count
        // key exists, the rate flag is true, the count is above 5, and this instance has not shown
        // it yet. For example, a count of 6 gives the rate dialog on the first back press and the
        // exit dialog on the second. Every other combination shows the exit dialog.
        if (!PrefsHelper.getBoolean2(this, "RATINGFLAG")) {
            if (PrefsHelper.hasKey(this.activity, PrefsHelper.appOpenCountKey)) {
                if (PrefsHelper.getBoolean2(this.activity, PrefsHelper.needRateDialogKey)) {
                    if (PrefsHelper.getInt2(this.activity, PrefsHelper.appOpenCountKey) > 5) {
                        if (this.ratePromptPending) {
                            DialogUtils.showRateDialog(this.activity);
                            this.ratePromptPending = false;
                        } else {
                            DialogUtils.showExitDialog(this.activity);
                        }
                    } else {
                        DialogUtils.showExitDialog(this.activity);
                    }
                } else {
                    DialogUtils.showExitDialog(this.activity);
                }
            } else {
                DialogUtils.showExitDialog(this.activity);
            }
        } else {
            DialogUtils.showExitDialog(this.activity);
        }
    }

    @Override
    public void onClick(View view) {
        // Records open only if permission is already held; otherwise the request is started, and
        // the user taps again after granting.
        if (view.getId() == R.id.iv_my_records && requestStoragePermission(REQUEST_CODE)) {
            startActivity(new Intent(this, MyRecordsActivity.class));
        }
    }

    /**
     * Returns true if either storage permission is granted; otherwise it asks for both and returns
     * false, leaving the answer to onRequestPermissionsResult.
     */
    public final boolean requestStoragePermission(int requestCode) {
        if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this.activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean allowed = true;
        // An empty permissions array, as when the request was interrupted, is ignored.
        if (permissions.length == 0) {
            return;
        }
        // allowed turns false at the first denied entry; an empty grantResults leaves it true, so
        // no dialog follows.
        if (grantResults.length > 0) {
            int length = grantResults.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                } else if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allowed = false;
                    break;
                } else {
                    i++;
                }
            }
        }
        if (!allowed) {
            // A permission that is neither granted nor eligible for a rationale can no longer be
            // requested by the system prompt, so it sets neverAskAgain.
            boolean neverAskAgain = false;
            int length2 = permissions.length;
            int j = 0;
            while (true) {
                if (j < length2) {
                    String permission = permissions[j];
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        // Denied this time only: the next tap asks again.
                        Log.e("denied", permission);
                    } else if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                        Log.e("allowed", permission);
                    } else {
                        Log.e("set to never ask again", permission);
                        neverAskAgain = true;
                    }
                    j++;
                } else {
                    break;
                }
            }
            if (neverAskAgain) {
                String permissionFor = "";
                // Only REQUEST_CODE gives the message a permission name.
                if (requestCode == REQUEST_CODE) {
                    permissionFor = "storage";
                }
                // The dialog is not cancelable, so the user must pick one of its two buttons; both
                // listeners receive this activity.
                new AlertDialog.Builder(this).setTitle("Permissions Required").setMessage("Please allow permission for " + permissionFor + ".").setPositiveButton("Cancel", new HomeDialogCancelListener(this)).setNegativeButton("Ok", new HomeSettingsDialogListener(this)).setCancelable(false).create().show();
            }
        }
    }
}
