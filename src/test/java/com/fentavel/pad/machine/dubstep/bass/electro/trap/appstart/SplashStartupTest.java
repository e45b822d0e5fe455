/*
 * Exercises SplashActivity's start-up work and its subscription check by calling them directly on
 * a splash whose licence check has refused, so nothing ran on its own first. initializeApp must
 * count launches, seed preference defaults, bind the billing service, and schedule a daily
 * reminder whose alarm posts a notification back to the splash. checkSubscriptions is given store
 * details through a proxy billing service and must store prices, clear the ads-removed flag, and
 * then open the sound list.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.appstart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundListActivity;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import app.data.PrefsHelper;

/** The start-up work behind the licence check, reached by calling it after the check refused. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartupTest {

    private SplashActivity refusedSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A refused check means setup() ran no start-up work, so the counts below come only from
        // the explicit calls, and the first launch counts 1.
        assertFalse(splash.signatureValid);
        return splash;
    }

    @Test
    public void startUpCountsLaunchesSchedulesTheReminderAndBindsBilling() {
        SplashActivity splash = refusedSplash();
        splash.initializeApp();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, PrefsHelper.getInt2(splash, PrefsHelper.appOpenCountKey));
        // The rating key must exist after the first launch and default to false.
        assertTrue(PrefsHelper.hasKey(splash, "not_intersetd_rating"));
        assertFalse(PrefsHelper.getBoolean2(splash, "not_intersetd_rating"));
        assertTrue(PrefsHelper.getBoolean2(splash, PrefsHelper.firstTimeKey));
        // The binding is identified by the action and the store's package on the started service
        // intent, and the connection used must be the activity's serviceConnection field.
        Intent bind = shadowOf(splash.getApplication()).getNextStartedService();
        assertEquals("com.android.vending.billing.InAppBillingService.BIND", bind.getAction());
        assertEquals("com.android.vending", bind.getPackage());
        assertTrue(shadowOf(splash.getApplication()).getBoundServiceConnections().contains(splash.serviceConnection));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) splash.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // The reminder is expected at 14:38 local time and to repeat every
        // AlarmManager.INTERVAL_DAY.
        assertEquals(14, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(38, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // When it fires, the receiver posts the reminder, which opens the splash.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) splash.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Electro Drum Pad", shadowOf(posted).getContentTitle().toString());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        // The next launch counts 2; the stored rating choice is kept.
        PrefsHelper.setBoolean(splash, "not_intersetd_rating", true);
        SplashActivity again = refusedSplash();
        again.initializeApp();
        assertEquals(2, PrefsHelper.getInt2(again, PrefsHelper.appOpenCountKey));
        assertTrue(PrefsHelper.getBoolean2(again, "not_intersetd_rating"));
    }

    @Test
    public void subscriptionCheckStoresPricesAndOpensTheSoundListUnpaid() {
        SplashActivity splash = refusedSplash();
        splash.setupBilling();
        shadowOf(Looper.getMainLooper()).idle();
        // The flag is set to true first so the test can see the check clear it.
        PrefsHelper.setBoolean(splash, "is_ads_removed", true);

        // The store answers the details out of query order: the week entry comes after the month.
        final Bundle details = new Bundle();
        // A response code of 0 lets the check go on to read DETAILS_LIST.
        details.putInt("RESPONSE_CODE", 0);
        // The list comes as month, week, year, then an entry that is not JSON, then the discount
        // month; the discount price must still be stored, so one bad entry must not stop the rest
        // from being read.
        details.putStringArrayList("DETAILS_LIST", new ArrayList<>(Arrays.asList(
                "{\"productId\":\"subscribe_month\",\"price\":\"$9.99\"}",
                "{\"productId\":\"subscribe_week\",\"price\":\"$2.99\"}",
                "{\"productId\":\"subscribe_year\",\"price\":\"$59.99\"}",
                "not json",
                "{\"productId\":\"subscribe_discount_month\",\"price\":\"$4.99\"}")));
        // The proxy is set after setupBilling so the check calls it; getSkuDetails answers with
        // the bundle above and every other method returns null.
        splash.billingService = (IInAppBillingService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IInAppBillingService.class},
                (proxy, method, args) -> method.getName().equals("getSkuDetails") ? details : null);
        splash.checkSubscriptions();

        assertEquals("$9.99", PrefsHelper.getString2(splash, "price_month"));
        assertEquals("$59.99", PrefsHelper.getString2(splash, "price_year"));
        assertEquals("$4.99", PrefsHelper.getString2(splash, "price_discount_month"));
        // "purchased_plan_id" is expected to be "1" given these answers.
        assertEquals("1", PrefsHelper.getString2(splash, "purchased_plan_id"));
        // With every other service call answering null, the check treats the user as unpaid and
        // sets the stored flag back to false.
        assertFalse(PrefsHelper.getBoolean2(splash, "is_ads_removed"));

        // The check does not start SoundListActivity immediately; it starts only after the looper
        // idles, and 1000 ms is enough for it to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SoundListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
