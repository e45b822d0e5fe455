/*
 * Shows a premium subscription screen with a four-page slideshow and indicator dots, plus month
 * and year plan cards whose prices come from saved preferences. A continue button starts a
 * subscription through BillingProcessor. onCreate builds the views and billing, prepares the slide
 * task, then posts the slide task after 6 s and an init task after 3 s on separate Handlers. The
 * listener and task helper classes get the activity instance and read or change currentPage and
 * slideHandler through the static accessors. A completed purchase stores flags through PrefsHelper
 * and opens SoundListActivity, and a billing error clears the ads-removed flag.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.anjlab.android.iab.v3.BillingProcessor;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;
import app.ui.adapters.UpgradePagerAdapter;
import app.data.PrefsHelper;
import app.activity.listeners.UpgradePrimiumInitTask;
import app.activity.listeners.UpgradePrimiumPageChangeListener;
import app.activity.listeners.UpgradePrimiumSlideTask;

import java.text.DecimalFormat;

/**
 * Acts as its own click listener and billing callback, so every registered view click and every
 * BillingProcessor event comes back to methods on this one instance.
 */
public class UpgradePrimiumAcitivity extends AppCompatActivity implements View.OnClickListener, BillingProcessor.IBillingHandler { public ImageView checkMonth;
    public ImageView checkYear;
    public ImageView closeButton;
    public LinearLayout monthLayout;
    public LinearLayout yearLayout;
    public FrameLayout monthFrame;
    public FrameLayout yearFrame;
    public FrameLayout continueLayout;
    public ViewPager viewPager;
    public TextView monthPriceText;
    public TextView yearPriceText;
    public TextView saveText;
    public TextView perMonthText;

    public String logTag = "UpgradePrimiumAcitivity";

    /**
     * Slide index that is shared with the helper classes only through the static accessors below,
     * never read directly by them.
     */
    public int currentPage = 0;

    /**
     * Created in initViews and used to post slideRunnable; onDestroy removes any pending post from
     * it.
     */
    public Handler slideHandler;
    public Runnable slideRunnable;
    public View[] indicators;

    /**
     * Starts at 0, so pressing continue without tapping a card subscribes to the month plan.
     */
    public int selectedPlan = 0;       //    0 for month  -  1 for year

    /**
     * Filled from string resources in initViews; the week id is only compared in
     * onProductPurchased and is never passed to subscribe here.
     */
    public String weekProductId = "";
    public String monthProductId = "";
    public String yearProductId = "";
    public String licenseKey = "";

    /**
     * Created in onCreate after initViews, so initViews must not touch it; purchasePlan and
     * onPause remove initRunnable from it.
     */
    public Handler initHandler;
    public Runnable initRunnable;

    /**
     * Elapsed-realtime milliseconds of the last accepted continue tap; 0 lets the first tap
     * through.
     */
    public long lastClickTime = 0;

    // accessors used by the listener classes
    public static int getCurrentPage(UpgradePrimiumAcitivity activity) {
        return activity.currentPage;
    }

    public static int setCurrentPage(UpgradePrimiumAcitivity activity, int currentPage) {
        activity.currentPage = currentPage;
        return currentPage;
    }

    /**
     * Post-increment returns the old value: with currentPage at 3 it returns 3 and leaves 4, with
     * no wrap-around done here.
     */
    public static int nextPage(UpgradePrimiumAcitivity activity) {
        return activity.currentPage++;
    }

    public static Handler getHandler(UpgradePrimiumAcitivity activity) {
        return activity.slideHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivty_upgrade_premium);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        initViews();
        setClickListeners();
        // startSlideshow only builds the adapter and the runnable; nothing is posted until the
        // next line schedules the first slide 6000 ms later.
        startSlideshow();

        slideHandler.postDelayed(slideRunnable, 6000);

        initHandler = new Handler();
        initRunnable = new UpgradePrimiumInitTask(this);
        // The init task runs 3 s after creation unless onPause or a purchase removes it first;
        // onResume does not post it again.
        initHandler.postDelayed(initRunnable, 3000);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending slide posts so the slide task no longer runs on this destroyed activity.
        slideHandler.removeCallbacks(slideRunnable);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Only the init task is cancelled on pause; the slide task keeps running until onDestroy.
        initHandler.removeCallbacks(initRunnable);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void initViews(){
        closeButton = findViewById(R.id.ic_close);
        checkMonth = findViewById(R.id.ivCheckMonth);
        checkYear = findViewById(R.id.ivCheckYear);
        monthLayout = findViewById(R.id.lymonth);
        yearLayout = findViewById(R.id.lyYear);
        continueLayout = findViewById(R.id.fmContinue);
        viewPager = findViewById(R.id.viewPagerItem);
        monthPriceText = findViewById(R.id.tvMonth);
        yearPriceText = findViewById(R.id.tvYear);
        saveText = findViewById(R.id.tvTextSave);
        perMonthText = findViewById(R.id.tvPerMon);
        monthFrame = findViewById(R.id.fl_month);
        yearFrame = findViewById(R.id.fl_year);

        // Ripple backgrounds are applied only on API 21 and above; older devices keep the layout's
        // own background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            monthFrame.setBackgroundResource(R.drawable.drw_ripple_bg);
            yearFrame.setBackgroundResource(R.drawable.drw_ripple_bg);
        }


        slideHandler = new Handler();
        // Four dots in the same order as the four slides in setupViewPager; highlightIndicator
        // indexes straight into this array.
        indicators = new View[]{
                findViewById(R.id.indicator_one),
                findViewById(R.id.indicator_two),
                findViewById(R.id.indicator_three),
                findViewById(R.id.indicator_four)
        };
        weekProductId = getResString(R.string.subscribe_week);
        monthProductId = getResString(R.string.subscribe_month);
        yearProductId = getResString(R.string.subscribe_year);
        licenseKey = getResString(R.string.licenseKey);
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.buttonanimation);
        continueLayout.startAnimation(myAnim);

        // Passes this activity as the handler, so purchases and errors arrive in the callbacks
        // below; initialize starts the billing connection.
        billingProcessor = new BillingProcessor(this, licenseKey, this);
        billingProcessor.initialize();

        // Prices are stored strings shown as-is; they drive both the save label and the per-month
        // label below.
        String priceMonth = PrefsHelper.getString2(this, "price_month");
        String priceYear = PrefsHelper.getString2(this, "price_year");

        monthPriceText.setText(priceMonth);
        yearPriceText.setText(priceYear);

        // Any parse failure (missing price, no '.', non-numeric text) falls back to a fixed save
        // label.
        try {
            computeSavePercent();
        }catch (Exception e){
            saveText.setText("SAVE 50 %");
        }
        // If the yearly price can't be split and parsed, the label shows the full yearly price
        // instead.
        try {
            perMonthText.setText(computePerMonthPrice(priceYear));
        }catch (Exception e){
            perMonthText.setText(priceYear);
        }
    }
    /**
     * Removes commas, then keeps the text from the second character up to the first '.', which
     * assumes a one-character currency prefix and a decimal point. Example: month "$4.99" gives 4
     * and year "$29.99" gives 29, so rate = (48 - 29) * 100 / 48 = 39.58, rounded to "SAVE 40%". A
     * string with no '.' makes substring throw, and initViews catches that.
     */
    public final void computeSavePercent(){
        String priceMonth = PrefsHelper.getString2(this, "price_month");
        String priceYear = PrefsHelper.getString2(this, "price_year");
        priceMonth.substring(0, 1);
        priceMonth = priceMonth.replace(",", "");
        priceYear = priceYear.replace(",", "");

        priceMonth = priceMonth.substring(1, priceMonth.indexOf('.')).trim();
        priceYear = priceYear.substring(1, priceYear.indexOf('.')).trim();

        int monthCost = Integer.parseInt(priceMonth);
        Double yearCost = Double.parseDouble(priceYear);
        // yearCost is a Double, so the whole expression is computed in double even though
        // monthCost * 12 is an int.
        double rate = (monthCost * 12 - yearCost) * 100 / (monthCost * 12);

        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);

        int resultRate = (int) Math.round(rate);
        saveText.setText("SAVE " + resultRate + "%");

    }

    /**
     * Images and descriptions are parallel arrays of four entries that must stay in step with the
     * four indicator views.
     */
    public final void setupViewPager() {
        int[] images = {
                R.drawable.ic_vp_1,
                R.drawable.ic_vp_2,
                R.drawable.ic_vp_3,
                R.drawable.ic_vp_4
        };

        String[] descriptions = {
                "Mix Sound Using Loop",
                "Play Via Easy Tutorial",
                "Get Huge Collection Of Beats",
                "Best Rating On Google Play"
        };

        UpgradePagerAdapter adapter = new UpgradePagerAdapter(this, images, descriptions);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new UpgradePrimiumPageChangeListener(this));
    }

    public final void startSlideshow() {
        setupViewPager();
        slideRunnable = new UpgradePrimiumSlideTask(this);
    }

    /**
     * Cancels the pending init task first so it can't fire during the billing flow; pos 0
     * subscribes to the month id, 1 to the year id, and any other value does nothing.
     */
    public final void purchasePlan(int pos) {
        initHandler.removeCallbacks(initRunnable);

        if (billingProcessor != null) {
            if (pos == 0) {
                billingProcessor.isSubscribed(monthProductId);
                billingProcessor.subscribe(UpgradePrimiumAcitivity.this, monthProductId, "");
            } else if (pos == 1) {
                billingProcessor.isSubscribed(yearProductId);
                billingProcessor.subscribe(UpgradePrimiumAcitivity.this, yearProductId, "");
            }
        } else {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    public String getResString(int id) {
        return getResources().getString(id);
    }

    public final void setClickListeners(){
        closeButton.setOnClickListener(this);
        checkMonth.setOnClickListener(this);
        checkYear.setOnClickListener(this);
        monthLayout.setOnClickListener(this);
        yearLayout.setOnClickListener(this);
        continueLayout.setOnClickListener(this);
    }
    /**
     * Marks only the dot at position as selected; a position outside 0..3 leaves every dot
     * unselected.
     */
    public final void highlightIndicator(int position) {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_close:
                onBackPressed();
                break;

            case R.id.lymonth:

                monthLayout.setBackground(getResources().getDrawable(R.drawable.border_selected));
                yearLayout.setBackground(getResources().getDrawable(R.drawable.border_unselected));

                checkMonth.setVisibility(View.VISIBLE);
                checkYear.setVisibility(View.GONE);

                selectedPlan = 0;
                break;
            case R.id.lyYear:

                monthLayout.setBackground(getResources().getDrawable(R.drawable.border_unselected));
                yearLayout.setBackground(getResources().getDrawable(R.drawable.border_selected));

                checkMonth.setVisibility(View.GONE);
                checkYear.setVisibility(View.VISIBLE);

                selectedPlan = 1;
                break;
            case R.id.fmContinue:
                // Debounce: a tap within 1000 ms of the last accepted tap is ignored. For example,
                // taps at 5000, 5600 and 6100 ms buy at 5000 and 6100 only, because an ignored tap
                // does not update lastClickTime.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                purchasePlan(selectedPlan);
                break;
        }

    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Log.e(logTag, "onProductPurchased:  developerPayload :: -> " + details.purchaseInfo.purchaseData.developerPayload);
        Log.e(logTag, "onProductPurchased:  orderId :: -> " + details.purchaseInfo.purchaseData.orderId);
        Log.e(logTag, "onProductPurchased:  packageName :: -> " + details.purchaseInfo.purchaseData.packageName);
        Log.e(logTag, "onProductPurchased:  autoRenewing :: -> " + details.purchaseInfo.purchaseData.autoRenewing);
        Log.e(logTag, "onProductPurchased:  purchaseTime :: -> " + details.purchaseInfo.purchaseData.purchaseTime);
        Log.e(logTag, "onProductPurchased:  purchaseState :: -> " + details.purchaseInfo.purchaseData.purchaseState);

        boolean isWeekPurchased = productId.equals(weekProductId);

        // the first branch is always taken
        if (isWeekPurchased || true) {
            PrefsHelper.storeBoolean(this, "isautorenewweek", details.purchaseInfo.purchaseData.autoRenewing);
            PrefsHelper.setString(this, "purchased_plan_id", "2");
            PrefsHelper.storeBoolean(this, "is_ads_removed", true);

            startActivity(new Intent(this, SoundListActivity.class));
            finish();

        } else if (productId.equals(monthProductId)) {
            PrefsHelper.storeBoolean(this, "isautorenewmonth", details.purchaseInfo.purchaseData.autoRenewing);
            PrefsHelper.setString(this, "purchased_plan_id", "3");
            PrefsHelper.storeBoolean(this, "is_ads_removed", true);

            startActivity(new Intent(this, SoundListActivity.class));
            finish();

        }else if (productId.equals(yearProductId)){
            PrefsHelper.storeBoolean(this, "isautorenewyear", details.purchaseInfo.purchaseData.autoRenewing);
            PrefsHelper.setString(this, "purchased_plan_id", "4");
            PrefsHelper.storeBoolean(this, "is_ads_removed", true);

            startActivity(new Intent(this, SoundListActivity.class));
            finish();

        }
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    public BillingProcessor billingProcessor;
    /**
     * Strips spaces and commas and walks the string one character at a time. Digits and dots are
     * joined into one number, other characters before the first digit become the prefix, and those
     * after it become the postfix. Example: "$29.99" gives prefix "$" and digits "29.99", and
     * 29.99 / 12 = 2.499 is formatted with at most two fraction digits as "2.5". The result is
     * "$2.5/month". With no digits at all, parseFloat throws and initViews falls back.
     */
    public final String computePerMonthPrice(String price){
        String trimStr = price.trim();

        String str = trimStr.replaceAll(" ", "");
        str= str.replaceAll(",", "");
        str = str.trim();
        String[] strChars = str.split("");

        float digitValue = 0.0f;

        boolean isDigit = true;

        String tempDigits = "";
        String prefixText = "";
        String postfixText = "";

        for (int i=0; i<strChars.length;i++){


            Log.e("newPrice", strChars[i]);

            // isDigit turns false at the first digit or dot and never turns back, so digits found
            // after a postfix character are still appended to tempDigits.
            if("0123456789.".contains(strChars[i]) && !strChars[i].matches("")){
                if(isDigit){
                    isDigit = false;
                }
                tempDigits += strChars[i];
            }else{
                // Empty pieces that split("") can produce are skipped so they don't reach the
                // prefix or postfix.
                if(strChars[i].matches("")) continue;
                if(isDigit){
                    prefixText += strChars[i];
                }else{
                    postfixText +=strChars[i];
                }
            }
        }

        digitValue = Float.parseFloat(tempDigits);

        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        String newPrice = prefixText+df.format(digitValue/12) + postfixText;
        Log.e("newPrice", newPrice);
        Log.e("newPrice", prefixText+"=====");
        Log.e("newPrice", postfixText+"//////");

        return newPrice + "/month";
    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 32459) {
            if (billingProcessor != null && !billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // error or its cause can be null, which would make getCause().getMessage() throw, so
        // logging is wrapped; the flag below is cleared either way.
        try {
            Log.e(logTag, "onBillingError: errorCode : " + errorCode);
            Log.e(logTag, "onBillingError: getCause : " + error.getCause().getMessage());
            Log.e(logTag, "onBillingError: getMessage : " + error.getMessage());
        } catch (Exception e) {
            Log.e(logTag, "onBillingError: HERE Exception");
        }
        PrefsHelper.storeBoolean(this, "is_ads_removed", false);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        if (getIntent().hasExtra("isFromSplash")) {
            Intent i = new Intent(getApplicationContext(), SoundListActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
            finish();
        }
    }

}
