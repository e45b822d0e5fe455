package com.fentavel.pad.machine.dubstep.bass.electro.trap.appstart;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.splash.listener.PermissionListener;
import app.splash.listener.SplashHomeClickListener;
import app.splash.listener.SplashHomeSkipClickListener;
import common.utils.ActivityUtils;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.HomeActivity;
import com.karumi.dexter.Dexter;

/**
 * Start screen with a full-access offer and a skip button; it asks for the storage permissions
 * first.
 */
public class SplashHomeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_home);
        findViewById(R.id.btnFullAccess).setOnClickListener(new SplashHomeClickListener(this));
        findViewById(R.id.btnSkip).setOnClickListener(new SplashHomeSkipClickListener(this));

        Dexter.withContext(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener(this))
                .check();
    }

    // accessors used by the listener classes
    public static Context getContext(SplashHomeActivity activity) {
        return activity;
    }

    public static void handleSkip(SplashHomeActivity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        ActivityUtils.onActivityOpened(activity);
        activity.finish();
    }

    /**
     * Called once the permission dialog is answered; the screen then waits for one of its buttons.
     */
    public static void continueAfterPermissions(SplashHomeActivity activity) {
        Log.i("SplashHomeActivity", "continueAfterPermissions");
    }
}
