/*
 * Drives the home screen through start, which can grant both storage permissions, seeds the launch
 * count in PrefsHelper and moves the clock past the buttons' debounce. Button tests read the
 * intent each click starts: with storage, each opens its screen; without it, a click becomes a
 * permission request with code 23, and a plain denial is not asked again until the next tap. Back
 * shows the exit dialog, or from six launches on a one-time smile rating, where a low rating
 * thanks the user and a high one opens the store page and sets RATINGFLAG.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;


import com.fentavel.appcenter.activity.HomePageActivity;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;
import com.hsalf.smilerating.SmileRating;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.data.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The launch count is written before setup, so it is in place when the activity is created.
     */
    private HomeActivity start(boolean storage, int launches) {
        Application app = RuntimeEnvironment.getApplication();
        if (storage) {
            shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        }
        PrefsHelper.setInt(app, PrefsHelper.appOpenCountKey, launches);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3)); // past the buttons' 2 s debounce
        return activity;
    }

    /**
     * Returns the class name for an explicit intent, else the action, so a permission request,
     * which has no component, compares as a string; if the click started nothing, started is null
     * and this throws.
     */
    private String open(HomeActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started.getComponent() == null ? started.getAction() : started.getComponent().getClassName();
    }

    @Test
    public void buttonsOpenTheirScreensWhenStorageIsGranted() {
        // Each open consumes one started intent, so the four checks see the four clicks' intents
        // in order.
        HomeActivity activity = start(true, 1);
        assertEquals(SoundPadActivity.class.getName(), open(activity, R.id.iv_drumpad));
        assertEquals(SoundListActivity.class.getName(), open(activity, R.id.iv_library));
        assertEquals(MyRecordsActivity.class.getName(), open(activity, R.id.iv_my_records));
        assertEquals(HomePageActivity.class.getName(), open(activity, R.id.iv_more_apps));
    }

    @Test
    public void withoutStorageTheButtonAsksForIt() {
        HomeActivity activity = start(false, 1);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", open(activity, R.id.iv_drumpad));
        // The denial test hands this same request code back to onRequestPermissionsResult.
        assertEquals(23, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void aDenialIsAskedAgainOnlyAtTheNextTap() {
        HomeActivity activity = start(false, 1);
        activity.findViewById(R.id.iv_my_records).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Setting the rationale flag for each requested permission puts the result on the path of
        // a plain denial.
        for (String permission : asked.requestedPermissions) {
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        // -1 is PackageManager.PERMISSION_DENIED, one entry per requested permission.
        activity.onRequestPermissionsResult(23, asked.requestedPermissions, new int[]{-1, -1});
        // The last request is still the tap's own, so the result made no new request and opened no
        // dialog.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareSendsTheStoreLink() {
        HomeActivity activity = start(true, 1);
        activity.findViewById(R.id.iv_share).performClick();
        // Share starts a chooser; the ACTION_SEND intent itself sits in the chooser's
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
    }

    @Test
    public void backShowsTheExitDialogWhoseYesCloses() {
        HomeActivity activity = start(true, 5); // five launches: no rate prompt yet
        // With five launches the rating isn't due, so back shows the exit dialog, whose yes button
        // both closes it and finishes the activity.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btn_yes).performClick();
        assertFalse(exit.isShowing());
        assertTrue(activity.isFinishing());
    }

    /**
     * Only valid when the rating is due; otherwise the newest dialog has no smile_rating and this
     * returns null.
     */
    private SmileRating rateOnBack(HomeActivity activity) {
        activity.onBackPressed();
        return ShadowDialog.getLatestDialog().findViewById(R.id.smile_rating);
    }

    @Test
    public void afterSixLaunchesBackAsksForARatingOnceAndALowOneThanks() {
        HomeActivity activity = start(true, 6);
        // Child 1 of the SmileRating is a low face; the next test uses child 4 for a high one.
        rateOnBack(activity).getChildAt(1).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertFalse(rate.isShowing());
        assertEquals("Thanks for review", ShadowToast.getTextOfLatestToast());
        // A low rating starts nothing, so no store page opens.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The rating is asked once only, so a second back press shows the exit dialog instead.
        activity.onBackPressed();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.smile_rating));
    }

    @Test
    public void aHighRatingOpensTheStorePage() {
        HomeActivity activity = start(true, 6);
        rateOnBack(activity).getChildAt(4).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A high rating also stores RATINGFLAG as true.
        assertTrue(PrefsHelper.getBoolean2(activity, "RATINGFLAG"));
    }
}
