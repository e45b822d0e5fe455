/*
 * Robolectric tests of the application object the runtime creates: it must be the instance
 * getInstance returns, it must register a NetworkChangeReceiver for connectivity changes, and it
 * must initialise the image loader. The second test removes the active network and checks that the
 * connectivity broadcast reaches a listener attached through ResultNotifier, and only with false.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.common.NetworkChangeReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import app.data.ResultNotifier;

@RunWith(RobolectricTestRunner.class)
public class ElectropadApplicationTest {

    @Test
    public void startsWithReceiverAndImageLoader() {
        ElectropadApplication app = (ElectropadApplication) RuntimeEnvironment.getApplication();
        assertEquals(app, ElectropadApplication.getInstance());
        boolean registered = false;
        // Scans every dynamically registered receiver, and `|=` keeps true once a match is found,
        // so the order of registration doesn't matter.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            registered |= wrapper.getBroadcastReceiver() instanceof NetworkChangeReceiver
                    && wrapper.getIntentFilter().hasAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }
        assertTrue(registered);
        assertTrue(ImageLoader.getInstance().isInited());
    }

    @Test
    public void lostConnectionReachesTheListenerResultNotifierHolds() {
        Context app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection, so the receiver should
        // hand on false.
        shadowOf(manager).setActiveNetworkInfo(null);
        // Runs the main-looper work queued so far, before the listener is attached and the
        // broadcast is sent.
        shadowOf(Looper.getMainLooper()).idle();
        List<Boolean> heard = new ArrayList<>();
        // heard::add collects every value delivered to the listener attached for this activity.
        ResultNotifier.getInstance().attach(activity, heard::add);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcast delivery runs through the main looper, so it must be idled before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // The manifest declares the receiver too, so the host may deliver the change twice.
        assertTrue(!heard.isEmpty() && !heard.contains(true));
    }
}
