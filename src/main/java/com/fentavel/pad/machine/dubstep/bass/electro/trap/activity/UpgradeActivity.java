/*
 * Sells three subscriptions through a BillingProcessor and shows the plans with discounts computed
 * from cached price strings. onCreate makes the status bar translucent and pads the root by its
 * height; initViews then sets up billing, the views, a two-page ViewPager with its slide task and
 * the price texts, and bindClicks attaches the plan listeners. The static accessors expose
 * currentPage, the pager, the handler, purchasePlan and updateIndicators to listener classes.
 * onResume schedules the slide task after three seconds and onPause removes it. A purchase
 * callback stores the plan, its auto-renew flag and ad removal in preferences and opens
 * SoundListActivity.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import app.ui.adapters.UpgradePagerAdapter;
import app.data.PrefsHelper;
import app.activity.listeners.UpgradeAutoScrollTask;
import app.activity.listeners.UpgradeCloseListener;
import app.activity.listeners.UpgradeOptionOneAltListener;
import app.activity.listeners.UpgradeOptionOneListener;
import app.activity.listeners.UpgradeOptionTwoListener;
import app.activity.listeners.UpgradePageChangeListener;

import com.anjlab.android.iab.v3.BillingProcessor;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;

import java.text.DecimalFormat;

public class UpgradeActivity extends AppCompatActivity implements View.OnClickListener, BillingProcessor.IBillingHandler {

    /**
     * Compile-time constants, so purchasePlan can use them as switch labels; 0, 1 and 2 pick the
     * week, month and year SKU.
     */
    public final int trialIndex = 0;
    public final int monthIndex = 1;
    public final int yearIndex = 2;
    public ConstraintLayout cl_standard, cl_value;
    /**
     * Two dots, one per pager page, recoloured by updateIndicators.
     */
    public View[] indicators;
    public ViewPager viewPagerItem;
    public BillingProcessor bp;
    public ProgressDialog progressDialog;
    public Activity activity = this;
    /**
     * The SKUs and billing key come from string resources in initViews, before the
     * BillingProcessor is created.
     */
    public String weekSku = "", monthSku = "", yearSku = "", licenseKey = "";
    public TextView tv_free_trial, tvOneMonthPrice, tv_offer_standard, tv_value_offer, tv_off_desc;
    public Handler handler;
    public Runnable slideRunnable;
    public int currentPage = 0;
    public int selectedPlan = 0;
    public int statusBarHeight;
    public String[] planNames = new String[]{"3 days trial", "monthly", "yearly"};

    // accessors used by the listener classes
    public static int getCurrentPage(UpgradeActivity upgradeActivity) {
        return upgradeActivity.currentPage;
    }

    /**
     * Post-increment returns the old page: with currentPage 1 it returns 1 and leaves 2.
     */
    public static int incrementCurrentPage(UpgradeActivity upgradeActivity) {
        return upgradeActivity.currentPage++;
    }

    public static ViewPager getViewPager(UpgradeActivity upgradeActivity) {
        return upgradeActivity.viewPagerItem;
    }

    public static Handler getSlideHandler(UpgradeActivity upgradeActivity) {
        return upgradeActivity.handler;
    }

    public static int setCurrentPage(UpgradeActivity upgradeActivity, int currentPage) {
        upgradeActivity.currentPage = currentPage;
        return currentPage;
    }

    public static void purchasePlan(UpgradeActivity upgradeActivity, int index) {
        upgradeActivity.purchasePlan(index);
    }

    public static void updateIndicators(UpgradeActivity upgradeActivity, int position) {
        upgradeActivity.updateIndicators(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        // A translucent status bar lets the layout draw beneath it, so the root is padded by the
        // bar's height to keep content below it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        statusBarHeight = getStatusBarHeight();
        findViewById(R.id.root).setPadding(0, statusBarHeight, 0, 0);
        initViews();
        bindClicks();
    }

    public final void bindClicks() {
        // The trial text and the two plan cards each get their own listener rather than this
        // activity's onClick.
        tv_free_trial.setOnClickListener(new UpgradeOptionOneListener(this));
        cl_standard.setOnClickListener(new UpgradeOptionOneAltListener(this ));
        cl_value.setOnClickListener(new UpgradeOptionTwoListener(this ));
    }

    /**
     * Builds the offer texts from the cached "price_month" and "price_year" strings. Each must
     * start with a one-character currency symbol and contain a '.', since the whole part is cut
     * between them; commas are stripped so thousands separators parse. Any failure throws out of
     * this method and is caught in initViews.
     */
    public final void updatePrices(){
        String monthlyPrice = PrefsHelper.getString2(activity, "price_month");
        String yearlyPrice = PrefsHelper.getString2(activity, "price_year");

        String monthlyFullPriceString  = PrefsHelper.getString2(activity, "price_month");

        // The currency is the first character only, taken before commas are removed.
        String currency = monthlyPrice.substring(0, 1);

        monthlyPrice = monthlyPrice.replace(",", "");
        yearlyPrice = yearlyPrice.replace(",", "");
        monthlyFullPriceString = monthlyFullPriceString.replace(",", "");


        // Cents are dropped: "$4.99" gives "4" and "$1,299.99" gives "1299".
        String monthWholeStr = monthlyPrice.substring(1, monthlyPrice.indexOf(".")).trim();
        String yearlyWholeStr = yearlyPrice.substring(1, yearlyPrice.indexOf(".")).trim();
        String fullMonthWholeStr = monthlyFullPriceString.substring(1, monthlyFullPriceString.indexOf(".")).trim();

        int monthWhole = Integer.parseInt(monthWholeStr);
        // The yearly whole part is a Double so the division by 12 below keeps fractions.
        Double yearWhole = Double.parseDouble(yearlyWholeStr);
        // Trace with monthly "$4.99" and yearly "$39.99": monthWhole 4, yearWhole 39.0, yearly
        // saving round((48 - 39.0) * 100 / 48) = round(18.75) = 19%.
        int fullMonthWhole = Integer.parseInt(fullMonthWholeStr);
        // yearly saving against twelve monthly payments
        int yearOffPercentage = (int) Math.round(((12 * monthWhole) - yearWhole) * (100) / (12 * monthWhole));
        // saving against four times the base monthly price
        int monthOffPercentage = Math.round(((4 * fullMonthWhole) - monthWhole) * 100 / (4 * fullMonthWhole));

        // price per month of the yearly plan
        DecimalFormat formatter = new DecimalFormat();
        // Per-month price of the yearly plan with at most two decimals: 39.0 / 12 = 3.25 shows
        // "$3.25/mo*".
        formatter.setMaximumFractionDigits(2);
         tvOneMonthPrice.setText(currency + formatter.format((yearWhole / 12))+"/mo*");
         tv_offer_standard.setText("-" + monthOffPercentage + "%");
         tv_value_offer.setText("- save "+(yearOffPercentage)+"%");
         tv_off_desc.setText("Percentage off the monthly cost of " + " " + currency +fullMonthWhole);


    }

    public final void setupPager() {
        // Two pages with one image each, matching the two indicator views.
        UpgradePagerAdapter upgradePagerAdapter = new UpgradePagerAdapter(this, new int[]{R.drawable.ic_unlock_sound,
                R.drawable.ic_ads});
        viewPagerItem.setAdapter(upgradePagerAdapter);
        // Page changes go to UpgradePageChangeListener, which is given this activity.
        viewPagerItem.addOnPageChangeListener(new UpgradePageChangeListener(this));
    }

    public final void initViews() {
        weekSku = getString3(R.string.subscribe_week);
        monthSku = getString3(R.string.subscribe_month);
        yearSku = getString3(R.string.subscribe_year);
        licenseKey = getString3(R.string.licenseKey);
        // Billing starts before the views are bound; its callbacks come back to this activity as
        // the IBillingHandler.
        bp = new BillingProcessor(activity, licenseKey, this);
        bp.initialize();
        tv_free_trial = findViewById(R.id.tv_free_trial);
        tv_off_desc = findViewById(R.id.tv_off_desc);
        cl_standard = findViewById(R.id.cl_standard);
        tvOneMonthPrice = findViewById(R.id.tvOneMonthPrice);
        cl_value = findViewById(R.id.cl_value);
        TextView tvMonthAmt = findViewById(R.id.tvMonthAmt);
        // The cached monthly price string is shown exactly as stored.
        String monthlyPrice = PrefsHelper.getString2(UpgradeActivity.this, "price_month");
        tvMonthAmt.setText(monthlyPrice);
        tv_offer_standard = findViewById(R.id.tv_offer_standard);
        tv_value_offer = findViewById(R.id.tv_value_offer);


        indicators = new View[]{findViewById(R.id.indicator_one), findViewById(R.id.indicator_two)};
        viewPagerItem = findViewById(R.id.viewPagerItem);
        // Created on the main thread in onCreate, so posted tasks run on its looper.
        handler = new Handler();
        setupPager();
        // The slide task must exist before onResume posts it.
        slideRunnable = new UpgradeAutoScrollTask(this);
        findViewById(R.id.ic_close).setOnClickListener(new UpgradeCloseListener(this));

        // get Prices
        try {
            // updatePrices sets no text until all parsing succeeds, so on failure the labels are
            // untouched and the catch hides the discount texts and badges.
            updatePrices();
        }catch (Exception e){
            Log.e("Prices", e.getMessage());
            tv_value_offer.setVisibility(View.GONE);
            tv_offer_standard.setVisibility(View.GONE);
            tv_off_desc.setVisibility(View.GONE); findViewById(R.id.iv_standard_off).setVisibility(View.GONE);
            findViewById(R.id.iv_value_off).setVisibility(View.GONE);
        }


    }

    public final void updateIndicators(int position) {
        // A position outside 0..1 leaves both dots unselected.
        for (int i = 0; i < indicators.length; i++) {
            View indicator = indicators[i];
            if (i == position) {
                indicator.setBackgroundResource(R.drawable.drw_selected_indicator);
            } else {
                indicator.setBackgroundResource(R.drawable.drw_unselected_indicator);
            }

        }
    }

    @Override
    public void onResume() {
        // The first auto-slide runs three seconds after each resume; onPause removes it so it
        // never fires while paused.
        handler.postDelayed(slideRunnable, 3000);
        super.onResume();
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(slideRunnable);
        super.onPause();
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the billing purchase flow
        if (requestCode == 32459 && bp != null) {
            // Only results with this request code, and only once bp exists, are offered to the
            // billing processor.
            boolean an = bp.handleActivityResult(requestCode, resultCode, data);
            if (!an) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    // billing callback: product purchased
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Dismisses the progress dialog if one is showing before the product is handled.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        boolean isSubscriptionSuccessful = false;

        Log.e("UpgradeActivity", "onProductPurchased:  developerPayload :: -> " + details.purchaseInfo.purchaseData.developerPayload);
        Log.e("UpgradeActivity", "onProductPurchased:  orderId :: -> " + details.purchaseInfo.purchaseData.orderId);
        Log.e("UpgradeActivity", "onProductPurchased:  packageName :: -> " + details.purchaseInfo.purchaseData.packageName);
        Log.e("UpgradeActivity", "onProductPurchased:  autoRenewing :: -> " + details.purchaseInfo.purchaseData.autoRenewing);
        Log.e("UpgradeActivity", "onProductPurchased:  purchaseTime :: -> " + details.purchaseInfo.purchaseData.purchaseTime);
        Log.e("UpgradeActivity", "onProductPurchased:  purchaseState :: -> " + details.purchaseInfo.purchaseData.purchaseState);


        // The product id is matched against the three SKUs in turn; an id matching none stores
        // nothing and stays on this screen.
        isSubscriptionSuccessful = productId.equals(weekSku);

        if (isSubscriptionSuccessful) {
            PrefsHelper.storeBoolean(activity, "isautorenewweek", details.purchaseInfo.purchaseData.autoRenewing);
            // Week, month and year purchases store plan ids "2", "3" and "4", each also setting
            // is_ads_removed and its own auto-renew flag.
            PrefsHelper.setString(activity, "purchased_plan_id", "2");
            PrefsHelper.storeBoolean(activity, "is_ads_removed", true);
            // Opens SoundListActivity without finishing this activity.
            startActivity(new Intent(UpgradeActivity.this, SoundListActivity.class));
        } else {
            if (productId.equals(monthSku)) {
                PrefsHelper.storeBoolean(activity, "isautorenewmonth", details.purchaseInfo.purchaseData.autoRenewing);
                PrefsHelper.setString(activity, "purchased_plan_id", "3");
                PrefsHelper.storeBoolean(activity, "is_ads_removed", true);
                startActivity(new Intent(UpgradeActivity.this, SoundListActivity.class));

            } else {
                if (productId.equals(yearSku)) {
                    PrefsHelper.storeBoolean(activity, "isautorenewyear", details.purchaseInfo.purchaseData.autoRenewing);
                    PrefsHelper.setString(activity, "purchased_plan_id", "4");
                    PrefsHelper.storeBoolean(activity, "is_ads_removed", true);
                    startActivity(new Intent(UpgradeActivity.this, SoundListActivity.class));

                }
            }
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    // billing callback: error
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // The logging is wrapped because getCause may return null, which would throw on
        // getMessage.
        try {
            Log.e("UpgradeActivity", "onBillingError: errorCode : " + errorCode);
            Log.e("UpgradeActivity", "onBillingError: getCause : " + error.getCause().getMessage());
            Log.e("UpgradeActivity", "onBillingError: getMessage : " + error.getMessage());

        } catch (Exception e) {
            Log.e("UpgradeActivity", "onBillingError: HERE Exception");
        }
        // Every billing error ends by storing is_ads_removed as false.
        PrefsHelper.storeBoolean(activity, "is_ads_removed", false);
    }

    @Override
    public void onBillingInitialized() {
    }

    public String getString3(int resId) {
        return getResources().getString(resId);
    }

    public final void purchasePlan(int index) {
        // Without a BillingProcessor a toast is shown instead; an index other than 0, 1 or 2 does
        // nothing.
        if (bp != null) {
            switch (index) {
                case trialIndex:
                    bp.isSubscribed(weekSku);
                    // The trial index subscribes to the week SKU; the third argument is the
                    // developer payload.
                    bp.subscribe(this, weekSku, "");
                    break;
                case monthIndex:
                    bp.isSubscribed(monthSku);
                    bp.subscribe(this, monthSku, "");
                    break;
                case yearIndex:
                    bp.isSubscribed(yearSku);
                    bp.subscribe(this, yearSku, "");
                    break;
            }
        } else {
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    public int getStatusBarHeight() {
        Resources resources = getResources();
        // Looks up the platform's status_bar_height dimension; if it is absent, falls back to 25dp
        // in pixels rounded up, so density 2.75 gives ceil(68.75) = 69.
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return resources.getDimensionPixelSize(identifier);
        } else {
            return (int) Math.ceil(resources.getDisplayMetrics().density * 25.0f);
        }
    }
}
