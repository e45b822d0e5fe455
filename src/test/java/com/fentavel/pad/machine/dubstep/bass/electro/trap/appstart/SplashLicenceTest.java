/*
 * Shows that when the licence check refuses, the splash puts up a "not licensed" dialog, skips all
 * start-up work, and finishes once the dialog's positive button is pressed.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.appstart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.data.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SplashLicenceTest {

    @Test
    public void refusesTheLicenceAndItsDialogClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling lets any work the splash posts at start run, so the checks below see its full
        // outcome.
        shadowOf(Looper.getMainLooper()).idle();

        // signatureValid is read directly from the activity, and false is what sends start-up down
        // the dialog path checked below.
        assertFalse(splash.signatureValid);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("This app is not licensed", shadowOf(dialog).getTitle().toString());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("not licensed"));
        // Nothing behind the check has run: no launch counted, no next screen.
        assertFalse(PrefsHelper.hasKey(splash, PrefsHelper.appOpenCountKey));
        assertNull(shadowOf(splash).getNextStartedActivity());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle runs the handling of the dialog click before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }
}
