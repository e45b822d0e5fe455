/*
 * Offers the monthly subscription with a timed redirect and decides, on leaving, whether
 * SoundListActivity or DiscountActivity comes next. initViews builds a Handler and posts
 * FullAccessRetryTask to run after 3 seconds. It then starts BillingProcessor with the month
 * product id and wires the close and join buttons to listener classes, which reach the handler,
 * task, processor and product id through the static accessors. Back cancels the pending task and
 * calls advanceToNextScreen, which keeps a counter and two Fibonacci terms in the SUBS_ACTIVITY
 * preferences and opens the discount screen on calls 1, 3, 5, 8, 13 and so on.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;
import app.activity.listeners.FullAccessBackListener;
import app.activity.listeners.FullAccessRefreshListener;
import app.activity.listeners.FullAccessRetryTask;
import app.data.PrefsHelper;

public class FullAccessActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    public Activity activity = this;
    public BillingProcessor billingProcessor;
    public Handler handler;
    public String licenseKey = "";
    public ProgressDialog progressDialog;
    /**
     * The delayed task from initViews is kept in a field so onBackPressed can cancel this same
     * instance with removeCallbacks.
     */
    public Runnable redirectRunnable;
    public int statusBarHeight;
    public String subscriptionProductId = "";

    // accessors used by the listener classes
    public static Handler getHandler(FullAccessActivity activity) {
        return activity.handler;
    }

    public static Runnable getRedirectRunnable(FullAccessActivity activity) {
        return activity.redirectRunnable;
    }

    public static BillingProcessor getBillingProcessor(FullAccessActivity activity) {
        return activity.billingProcessor;
    }

    public static String getSubscriptionProductId(FullAccessActivity activity) {
        return activity.subscriptionProductId;
    }

    @Override
    public void onBillingInitialized() {
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    /**
     * Uses the same height rule as the discount screen: the system dimen if it exists, otherwise
     * ceil(25 × density) pixels.
     */
    public int getStatusBarHeight() {
        Resources resources = getResources();
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return resources.getDimensionPixelSize(identifier);
        }
        return (int) Math.ceil(resources.getDisplayMetrics().density * 25.0f);
    }

    public String getStringRes(int resId) {
        return getResources().getString(resId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_access);
        // Content is drawn under a translucent status bar, so the root is padded down by its
        // height on the next lines.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        this.statusBarHeight = getStatusBarHeight();
        findViewById(R.id.root).setPadding(0, this.statusBarHeight, 0, 0);
        initViews();
    }

    public final void initViews() {
        this.handler = new Handler();
        this.redirectRunnable = new FullAccessRetryTask(this);
        this.subscriptionProductId = getStringRes(R.string.subscribe_month);
        this.licenseKey = getStringRes(R.string.licenseKey);
        this.billingProcessor = new BillingProcessor(this.activity, this.licenseKey, this);
        this.billingProcessor.initialize();
        findViewById(R.id.ic_close).setOnClickListener(new FullAccessBackListener(this));
        findViewById(R.id.btnJoinFree).setOnClickListener(new FullAccessRefreshListener(this));
        // This is posted last, after every field the task or listeners read has been set; it fires
        // 3000 ms later unless onBackPressed removes it first.
        this.handler.postDelayed(this.redirectRunnable, 3000L);
    }

    @Override
    public void onBackPressed() {
        // Removing the pending task first keeps it from firing after this screen has already moved
        // on.
        this.handler.removeCallbacks(this.redirectRunnable);
        advanceToNextScreen();
        finish();
    }

    // the discount screen is shown when the visit counter reaches the next Fibonacci number
    public final void advanceToNextScreen() {
        SharedPreferences prefs = getSharedPreferences("SUBS_ACTIVITY", MODE_PRIVATE);
        int counter = prefs.getInt("counter", 1);
        int current = prefs.getInt("current_fibo", 1);
        int prevFibo = prefs.getInt("prev_fibo", 1);
        Log.e("UpgradeActivity", "setNext: counter: " + counter + " current: " + current + " prev fibo: " + prevFibo);
        // This branch is tested first so that the second call, where current is also 2, advances
        // the sequence to 3 but opens SoundListActivity instead of the discount screen.
        if (counter == 2) {
            prefs.edit().putInt("counter", counter + 1).apply();
            prefs.edit().putInt("prev_fibo", current).apply();
            prefs.edit().putInt("current_fibo", current + prevFibo).apply();
            startActivity(new Intent(this, SoundListActivity.class));
        } else if (current == counter) {
            prefs.edit().putInt("prev_fibo", current).apply();
            prefs.edit().putInt("current_fibo", current + prevFibo).apply();
            prefs.edit().putInt("counter", counter + 1).apply();
            startActivity(new Intent(this, DiscountActivity.class));
        } else {
            // Between Fibonacci terms only the counter moves, and the sound list opens.
            prefs.edit().putInt("counter", counter + 1).apply();
            startActivity(new Intent(this, SoundListActivity.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with request code 32459 go to the billing processor; super runs again only when
        // the processor did not consume them.
        if (requestCode == 32459 && this.billingProcessor != null && !this.billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        Log.e("UpgradeActivity", "onProductPurchased:  developerPayload :: -> " + details.purchaseInfo.purchaseData.developerPayload);
        Log.e("UpgradeActivity", "onProductPurchased:  orderId :: -> " + details.purchaseInfo.purchaseData.orderId);
        Log.e("UpgradeActivity", "onProductPurchased:  packageName :: -> " + details.purchaseInfo.purchaseData.packageName);
        Log.e("UpgradeActivity", "onProductPurchased:  purchaseToken :: -> [hidden]");
        Log.e("UpgradeActivity", "onProductPurchased:  autoRenewing :: -> " + details.purchaseInfo.purchaseData.autoRenewing);
        Log.e("UpgradeActivity", "onProductPurchased:  purchaseTime :: -> " + details.purchaseInfo.purchaseData.purchaseTime);
        Log.e("UpgradeActivity", "onProductPurchased:  purchaseState :: -> " + details.purchaseInfo.purchaseData.purchaseState);
        // Only the month subscription id stores the auto-renew flag, plan "2" and the ad-free
        // flag.
        if (productId.equals(this.subscriptionProductId)) {
            PrefsHelper.storeBoolean(this.activity, "isautorenewweek", details.purchaseInfo.purchaseData.autoRenewing);
            PrefsHelper.setString(this.activity, "purchased_plan_id", "2");
            PrefsHelper.storeBoolean(this.activity, "is_ads_removed", true);
        }
        // Unlike the discount screen, this opens SoundListActivity after every purchase callback,
        // whether or not the product matched.
        startActivity(new Intent(this, SoundListActivity.class));
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        try {
            Log.e("UpgradeActivity", "onBillingError: errorCode : " + errorCode);
            // getCause() can be null; the resulting exception is caught, and only the fallback
            // line is logged.
            Log.e("UpgradeActivity", "onBillingError: getCause : " + error.getCause().getMessage());
            Log.e("UpgradeActivity", "onBillingError: getMessage : " + error.getMessage());
        } catch (Exception e) {
            Log.e("UpgradeActivity", "onBillingError: HERE Exception");
        }
        // Any billing error sets the ad-free flag back to false.
        PrefsHelper.storeBoolean(this.activity, "is_ads_removed", false);
    }
}
