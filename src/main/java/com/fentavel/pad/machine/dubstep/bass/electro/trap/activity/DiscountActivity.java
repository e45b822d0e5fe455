/*
 * Shows a discount subscription offer and completes its purchase through the BillingProcessor
 * library. onCreate lays the screen out under a translucent status bar. initViews then reads the
 * discount product id and license key from resources, starts billing and wires the close and join
 * buttons to listener classes. Purchase results come back through onActivityResult into the
 * processor, which calls onProductPurchased or onBillingError. A matching purchase records the
 * plan and the ad-free flag in PrefsHelper and opens SoundListActivity, while any error clears the
 * ad-free flag.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;
import app.activity.listeners.DiscountActionListener;
import app.activity.listeners.DiscountBackListener;
import app.data.PrefsHelper;

public class DiscountActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    public Activity activity = this;
    public BillingProcessor billingProcessor;
    /**
     * Product id that onProductPurchased compares against; initViews fills it from resources, so
     * it is empty until onCreate has run.
     */
    public String discountProductId = "";
    public String licenseKey = "";
    public ProgressDialog progressDialog;
    public int statusBarHeight;

    @Override
    public void onBillingInitialized() {
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    /**
     * Returns the platform status bar height in pixels. When the system dimen cannot be resolved
     * it falls back to 25 dp scaled by density and rounded up, e.g. density 2.75 gives ceil(68.75)
     * = 69 px.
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
        setContentView(R.layout.activity_discount);
        // The translucent flag lets the layout draw under the status bar, so the next lines give
        // the root that height as top padding to keep its content below it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        this.statusBarHeight = getStatusBarHeight();
        findViewById(R.id.root).setPadding(0, this.statusBarHeight, 0, 0);
        initViews();
    }

    public final void initViews() {
        this.discountProductId = getStringRes(R.string.subscribe_discount_month);
        this.licenseKey = getStringRes(R.string.licenseKey);
        // startSubscription uses billingProcessor directly, so the processor is created here
        // before the buttons that lead to it are wired below.
        this.billingProcessor = new BillingProcessor(this.activity, this.licenseKey, this);
        this.billingProcessor.initialize();
        findViewById(R.id.ic_close).setOnClickListener(new DiscountBackListener(this));
        findViewById(R.id.btnJoinFree).setOnClickListener(new DiscountActionListener(this));
    }

    /**
     * Launches the subscription flow for the discount product with an empty developer payload; the
     * outcome arrives later through onActivityResult and the billing callbacks.
     */
    public final void startSubscription() {
        this.billingProcessor.isSubscribed(this.discountProductId);
        this.billingProcessor.subscribe(this, this.discountProductId, "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 32459 and a live processor go to handleActivityResult;
        // when it reports that it did not consume them, super is called again.
        if (requestCode == 32459 && this.billingProcessor != null && !this.billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens SoundListActivity and then finishes this screen, so returning never
        // lands here again.
        startActivity(new Intent(this, SoundListActivity.class));
        finish();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Dismisses the dialog only if one exists and is showing.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        Log.e("DiscountActivity", "onProductPurchased:  developerPayload :: -> " + details.purchaseInfo.purchaseData.developerPayload);
        Log.e("DiscountActivity", "onProductPurchased:  orderId :: -> " + details.purchaseInfo.purchaseData.orderId);
        Log.e("DiscountActivity", "onProductPurchased:  packageName :: -> " + details.purchaseInfo.purchaseData.packageName);
        Log.e("DiscountActivity", "onProductPurchased:  purchaseToken :: -> [hidden]");
        Log.e("DiscountActivity", "onProductPurchased:  autoRenewing :: -> " + details.purchaseInfo.purchaseData.autoRenewing);
        Log.e("DiscountActivity", "onProductPurchased:  purchaseTime :: -> " + details.purchaseInfo.purchaseData.purchaseTime);
        Log.e("DiscountActivity", "onProductPurchased:  purchaseState :: -> " + details.purchaseInfo.purchaseData.purchaseState);
        // Any other product id is logged but changes no preferences and opens no screen.
        if (productId.equals(this.discountProductId)) {
            PrefsHelper.storeBoolean(this.activity, "isautorenewweek", details.purchaseInfo.purchaseData.autoRenewing);
            // The plan is stored as the string "2", not as an int.
            PrefsHelper.setString(this.activity, "purchased_plan_id", "2");
            PrefsHelper.storeBoolean(this.activity, "is_ads_removed", true);
            startActivity(new Intent(this, SoundListActivity.class));
        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        try {
            // The logging sits in a try because getCause() can be null; the message call then
            // throws, and only the fallback line is logged.
            Log.e("DiscountActivity", "onBillingError: errorCode : " + errorCode);
            Log.e("DiscountActivity", "onBillingError: getCause : " + error.getCause().getMessage());
            Log.e("DiscountActivity", "onBillingError: getMessage : " + error.getMessage());
        } catch (Exception e) {
            Log.e("DiscountActivity", "onBillingError: HERE Exception");
        }
        // Every billing error resets the ad-free flag to false, even one that was set by an
        // earlier purchase.
        PrefsHelper.storeBoolean(this.activity, "is_ads_removed", false);
    }
}
