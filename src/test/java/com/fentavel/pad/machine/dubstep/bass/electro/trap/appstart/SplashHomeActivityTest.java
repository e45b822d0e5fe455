/*
 * Runs the home splash screen. On start it must send the user to Dexter's permission screen asking
 * for both storage permissions. Its full-access button must open FullAccessActivity and set the
 * back-activity flag in preferences, and its skip button must open HomeActivity and finish the
 * splash.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.appstart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.FullAccessActivity;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.HomeActivity;
import com.karumi.dexter.DexterActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.data.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SplashHomeActivityTest {

    @Test
    public void asksForStorageOpensFullAccessAndSkipsToHome() {
        SplashHomeActivity home = Robolectric.buildActivity(SplashHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Dexter's screen asks the system for both storage permissions.
        Intent dexter = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        // Dexter's screen is built from the captured intent and idled so it makes its permission
        // request, which its shadow then records.
        DexterActivity ask = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Arrays.asList(shadowOf(ask).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)));

        home.findViewById(R.id.btnFullAccess).performClick();
        assertEquals(FullAccessActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The flag under PrefsHelper.backActivityKey is stored as the full-access screen is
        // opened.
        assertTrue(PrefsHelper.getBoolean2(home, PrefsHelper.backActivityKey));

        // The skip button ignores taps within two seconds of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The full-access tap has just happened, so without the three-second idle this tap would
        // fall inside that window and start nothing.
        home.findViewById(R.id.btnSkip).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // isFinishing shows that the splash called finish after starting HomeActivity.
        assertTrue(home.isFinishing());
    }
}
