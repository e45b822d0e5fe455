/*
 * Shows a full-screen splash, checks the app signature through a native method, and then routes to
 * the sound list after reading billing state. onCreate compares getSignature() through
 * SignatureVerifier. When the check passes, initializeApp updates launch counters, schedules a
 * reminder notification and calls setupBilling, which starts a BillingProcessor and binds the
 * billing service. checkSubscriptions needs billingService to have been stored by
 * setBillingService; it saves prices and purchase flags in PrefsHelper and posts delayedLaunch on
 * handler one second later. Pause, stop and destroy cancel that post and set restartPending, so
 * onResume opens the next screen directly when the user comes back.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.appstart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.vending.billing.IInAppBillingService;
import com.anjlab.android.iab.v3.BillingProcessor;
import billing.service.ServiceIntents;
import app.splash.listener.SplashServiceConnection;
import app.data.ConnectivityChecker;
import app.data.PrefsHelper;
import app.data.SignatureVerifier;
import reminder.NotificationHelper;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.ElectropadApplication;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.SoundListActivity;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.UpgradePrimiumAcitivity;
import com.eyalbira.loadingdots.LoadingDots;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IBillingHandler so the BillingProcessor built in setupBilling can report to this
 * activity, though all four callbacks are left empty.
 */
public class SplashActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    static {
        // Loads the JNI library in the static initializer so the native getSignature is linked
        // before onCreate calls it; calling a native method whose library is not loaded throws
        // UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    public TextView loadingText;
    public LoadingDots loadingDots;
    public String logTag = "TAG";
    public Context context;
    public BillingProcessor billingProcessor;
    public Activity activity;
    /**
     * Set once in onCreate; onResume does nothing while this is false, and initializeApp is only
     * reached when it is true.
     */
    public boolean signatureValid;
    /**
     * Created with the no-argument constructor while the activity is instantiated on the main
     * thread, so it posts to the main looper and openNextScreen runs on the UI thread.
     */
    public Handler handler = new Handler();
    /**
     * Marks that the activity left the foreground, possibly with a launch still pending; onResume
     * clears it and opens the next screen at once instead of waiting for checkSubscriptions again.
     */
    public boolean restartPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, because window features
        // cannot be changed once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        activity = SplashActivity.this;
        context = SplashActivity.this;

        // The native result is passed to SignatureVerifier together with the activity; a failed
        // check shows the unlicensed dialog and skips all billing and preference work.
        signatureValid = SignatureVerifier.verifySignature(activity, getSignature());
        Log.e("SIGNKEY", "NDK SIGN: " + getSignature());
        if (signatureValid) {
            initializeApp();
        } else {
            SignatureVerifier.showUnlicensedDialog(activity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing delayedLaunch here stops the handler from starting an activity after this one
        // is gone; removeCallbacks with a null runnable simply removes nothing.
        restartPending = true;
        if (handler != null) {
            handler.removeCallbacks(delayedLaunch);
        }
    }

    @Override
    public void onPause() {
        // A pause during the one-second delay cancels the queued launch, and restartPending makes
        // sure the launch is not lost when the activity resumes.
        if (handler != null) {
            handler.removeCallbacks(delayedLaunch);
        }
        restartPending = true;
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        restartPending = true;
        if (handler != null) {
            handler.removeCallbacks(delayedLaunch);
        }
    }

    /**
     * Product ids are filled from string resources by setupBilling; until then the ids are empty
     * strings and discountMonthSku is null, which equalsIgnoreCase treats as no match.
     */
    public String extraValue = "", licenseKey = "", weekSku = "", monthSku = "", yearSku = "", discountMonthSku;
    /**
     * Handed to bindService in bindBillingService; it is built with this activity as its argument.
     */
    public ServiceConnection serviceConnection = new SplashServiceConnection(this);
    /**
     * Stays null until setBillingService stores the bound service, and checkSubscriptions calls it
     * directly.
     */
    public IInAppBillingService billingService;
    public List<String> skuList = new ArrayList<>();

    // Called from SplashServiceConnection once the billing service is bound.
    public static IInAppBillingService setBillingService(SplashActivity activity, IInAppBillingService service) {
        // Static so a caller holding only the activity reference can store the service; it returns
        // the same service it received.
        activity.billingService = service;
        return service;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (signatureValid) {
            Log.i("SPLASH_TEST", "onResume");
            // The application instance is initialized at most once per process, and only while a
            // network connection is available; offline resumes retry on the next resume.
            if (ConnectivityChecker.isConnected(this)) {
                if (!ElectropadApplication.getInstance().isInitialized()) {
                    ElectropadApplication.getInstance().initialize();
                }
            }
            // On the first resume restartPending is still false, so the launch waits for
            // checkSubscriptions; on any resume after a pause, stop or destroy it opens the next
            // screen right away.
            if (restartPending) {
                restartPending = false;
                openNextScreen();
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Has to run before checkSubscriptions, because the id fields set here are what each returned
     * productId is matched against.
     */
    public final void setupBilling() {
        weekSku = getString(R.string.subscribe_week);
        monthSku = getString(R.string.subscribe_month);
        yearSku = getString(R.string.subscribe_year);
        discountMonthSku = getString(R.string.subscribe_discount_month);
        licenseKey = getString(R.string.licenseKey);

        // The processor needs the license key from resources and reports back to this activity;
        // bindBillingService then binds the raw billing service separately for the detail query.
        billingProcessor = new BillingProcessor(this, licenseKey, SplashActivity.this);
        billingProcessor.initialize();
        bindBillingService();
    }


    @SuppressLint("LongLogTag")
    public final void checkSubscriptions() {
        try {
            // A local list that shadows the skuList field; it holds the four subscription ids in
            // the order week, month, year, discount month.
            ArrayList<String> skuList = new ArrayList<String>();
            skuList.add(getResources().getString(R.string.subscribe_week));
            skuList.add(getResources().getString(R.string.subscribe_month));
            skuList.add(getResources().getString(R.string.subscribe_year));
            skuList.add(getResources().getString(R.string.subscribe_discount_month));
            Bundle querySkus = new Bundle();
            querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
            // Uses in-app billing API version 4 with type "subs". If billingService is still null,
            // this throws and the outer catch swallows it, so no delayed launch is posted.
            Bundle skuDetails = billingService.getSkuDetails(4, getPackageName(), "subs", querySkus);
            int response = skuDetails.getInt("RESPONSE_CODE");
            // A response code of 0 is the billing OK result; any other code skips price saving but
            // still goes on to the ownership checks below.
            if (response == 0) {
                ArrayList<String> responseList
                        = skuDetails.getStringArrayList("DETAILS_LIST");

                for (int i = 0; i < responseList.size(); i++) {
                    try {
                        // Each details entry is a JSON string. If its productId matches weekSku
                        // ignoring case, its "price" text is stored under price_week, and likewise
                        // for the other ids; ids that match nothing are ignored.
                        JSONObject object = new JSONObject(responseList.get(i));
                        Log.e(logTag, "checkSkuDetails: object String " + object.toString());
                        if (object.getString("productId").equalsIgnoreCase(weekSku)) {
                            Log.e(logTag, "checkSkuDetails: WEEK PRICE : " + object.getString("price"));
                            PrefsHelper.setString(SplashActivity.this, "price_week", object.getString("price"));
                        } else if (object.getString("productId").equalsIgnoreCase(monthSku)) {
                            Log.e(logTag, "checkSkuDetails: MONTH PRICE : " + object.getString("price"));
                            PrefsHelper.setString(SplashActivity.this, "price_month", object.getString("price"));
                        } else if (object.getString("productId").equalsIgnoreCase(yearSku)) {
                            Log.e(logTag, "checkSkuDetails: YEAR PRICE : " + object.getString("price"));
                            PrefsHelper.setString(SplashActivity.this, "price_year", object.getString("price"));
                        } else if (object.getString("productId").equalsIgnoreCase(discountMonthSku)) {
                            Log.e(logTag, "checkSkuDetails: YEAR PRICE : " + object.getString("price"));
                            PrefsHelper.setString(SplashActivity.this, "price_discount_month", object.getString("price"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.e(logTag, "checkSkuDetails: " + billingProcessor);

            if (billingProcessor != null) {
                // Owned one-time products are checked before subscriptions, and the subscription
                // lookup runs only when this list is empty.
                List<String> listBuySubscriptions = billingProcessor.listOwnedProducts();
                if (listBuySubscriptions.size() > 0) {
                    // here will come only if its purchased product
                    TransactionDetails transactionDetails = billingProcessor.getPurchaseTransactionDetails(listBuySubscriptions.get(0));
                    if (transactionDetails != null) {
                        if (transactionDetails.productId.equalsIgnoreCase(weekSku)) {
                            if (billingProcessor.isPurchased(weekSku)) {
                                delayPurchasedLaunch();
                            } else {
                                delayUnpurchasedLaunch();
                            }
                        }
                    } else {
                        delayUnpurchasedLaunch();
                    }
                } else {
                    Log.e(logTag, "checkSkuDetails: subscription karelu che");
                    List<String> listBuySubscription = billingProcessor.listOwnedSubscriptions();
                    Log.e(logTag, "checkSkuDetails: listBuySubscriptions size ::  " + listBuySubscription.size());
                    if (listBuySubscription.size() > 0) {
                        // Takes the last owned subscription, so with three owned ids the one at
                        // index 2 decides the route.
                        TransactionDetails subscriptionTransactionDetails = billingProcessor.getSubscriptionTransactionDetails(listBuySubscription.get(listBuySubscription.size() - 1));
                        // With short-circuit evaluation the owned-purchase reload runs only when
                        // the last id is still subscribed, and both must succeed to reach the
                        // product-id checks.
                        if (billingProcessor.isSubscribed(listBuySubscription.get(listBuySubscription.size() - 1)) && billingProcessor.loadOwnedPurchasesFromGoogle()) {
                            Log.e(logTag, "checkSkuDetails: subscriptionTransactionDetails is not null---- ");

                            if (subscriptionTransactionDetails.productId.equalsIgnoreCase(weekSku)) {
                                Log.e(logTag, "checkSkuDetails: product week match ");
                                if (billingProcessor.isSubscribed(weekSku)) {
                                    Log.e(logTag, "checkSkuDetails:  week is subscribed --");
                                    Log.e(logTag, "onProductPurchased:  developerPayload :: -> " + subscriptionTransactionDetails.purchaseInfo.purchaseData.developerPayload);
                                    Log.e(logTag, "onProductPurchased:  orderId :: -> " + subscriptionTransactionDetails.purchaseInfo.purchaseData.orderId);
                                    Log.e(logTag, "onProductPurchased:  packageName :: -> " + subscriptionTransactionDetails.purchaseInfo.purchaseData.packageName);
                                    Log.e(logTag, "onProductPurchased:  purchaseToken :: -> ***");
                                    Log.e(logTag, "onProductPurchased:  autoRenewing :: -> " + subscriptionTransactionDetails.purchaseInfo.purchaseData.autoRenewing);
                                    Log.e(logTag, "onProductPurchased:  purchaseTime :: -> " + subscriptionTransactionDetails.purchaseInfo.purchaseData.purchaseTime);
                                    Log.e(logTag, "onProductPurchased:  purchaseState :: -> " + subscriptionTransactionDetails.purchaseInfo.purchaseData.purchaseState);
                                    Log.e(logTag, "onProductPurchased:  responseData :: -> ***");
                                    Log.e(logTag, "onProductPurchased:  signature :: -> " + subscriptionTransactionDetails.purchaseInfo.signature);
                                    Log.e(logTag, "onProductPurchased:  signature :: -> " + subscriptionTransactionDetails.purchaseInfo.purchaseData.describeContents());

                                    delayPurchasedLaunch();
                                } else {
                                    delayUnpurchasedLaunch();
                                    Log.e(logTag, "checkSkuDetails:  Not Subscribe Week----");
                                }
                            } else if (subscriptionTransactionDetails.productId.equalsIgnoreCase(monthSku)) {
                                Log.e(logTag, "checkSkuDetails: product month match ");
                                if (billingProcessor.isSubscribed(monthSku)) {
                                    Log.e(logTag, "checkSkuDetails:  month is subscribed --");
                                    // Stores the month renewal flag and plan id "3" before posting
                                    // the purchased launch, so the next screen can read them.
                                    PrefsHelper.setBoolean(context, "isautorenewmonth", subscriptionTransactionDetails.purchaseInfo.purchaseData.autoRenewing);
                                    PrefsHelper.setString(context, "purchased_plan_id", "3");
                                    delayPurchasedLaunch();
                                } else {
                                    delayUnpurchasedLaunch();
                                    Log.e(logTag, "checkSkuDetails:  Not Subscribe Month----");
                                }
                            } else if (subscriptionTransactionDetails.productId.equalsIgnoreCase(yearSku)) {
                                Log.e(logTag, "checkSkuDetails: product year match ");
                                if (billingProcessor.isSubscribed(yearSku)) {
                                    Log.e(logTag, "checkSkuDetails:  year is subscribed --");

                                    // The year branch and the discount-month branch both write the
                                    // year renewal flag and plan id "4".
                                    PrefsHelper.setBoolean(context, "isautorenewyear", subscriptionTransactionDetails.purchaseInfo.purchaseData.autoRenewing);
                                    PrefsHelper.setString(context, "purchased_plan_id", "4");
                                    delayPurchasedLaunch();
                                } else {
                                    delayUnpurchasedLaunch();
                                    Log.e(logTag, "checkSkuDetails:  Not Subscribe Year----");
                                }
                            } else if (subscriptionTransactionDetails.productId.equalsIgnoreCase(discountMonthSku)) {
                                Log.e(logTag, "checkSkuDetails: product year match ");
                                if (billingProcessor.isSubscribed(discountMonthSku)) {
                                    Log.e(logTag, "checkSkuDetails:  year is subscribed --");

                                    PrefsHelper.setBoolean(context, "isautorenewyear", subscriptionTransactionDetails.purchaseInfo.purchaseData.autoRenewing);
                                    PrefsHelper.setString(context, "purchased_plan_id", "4");
                                    delayPurchasedLaunch();
                                } else {
                                    delayUnpurchasedLaunch();
                                    Log.e(logTag, "checkSkuDetails:  Not Subscribe Year----");
                                }
                            }
                        } else {
                            Log.e(logTag, "checkSkuDetails: subscriptionTransactionDetails is NULL WHAT TO DO NOW !!!");
                            // When the last subscription is not active, or the reload fails, all
                            // three renewal flags are cleared and plan id "1" is stored before the
                            // unpurchased launch.
                            PrefsHelper.setBoolean(context, "isautorenewweek", false);
                            PrefsHelper.setBoolean(context, "isautorenewmonth", false);
                            PrefsHelper.setBoolean(context, "isautorenewyear", false);
                            PrefsHelper.setString(context, "purchased_plan_id", "1");
                            delayUnpurchasedLaunch();
                        }
                    } else {
                        Log.e(logTag, "checkSkuDetails: SIZE  zero of subscribe ------------");
                        // With no owned subscriptions the same reset as above is applied.
                        PrefsHelper.setBoolean(context, "isautorenewweek", false);
                        PrefsHelper.setBoolean(context, "isautorenewmonth", false);
                        PrefsHelper.setBoolean(context, "isautorenewyear", false);
                        PrefsHelper.setString(context, "purchased_plan_id", "1");
                        delayUnpurchasedLaunch();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    // Called from SplashServiceConnection once the billing service is bound.
    public static void runSubscriptionCheck(SplashActivity activity) {
        // Static entry point that runs the subscription check on the given activity; it must come
        // after setBillingService, or the detail query fails as described above.
        activity.checkSubscriptions();
    }

    public final void openNextScreen() {
        PrefsHelper.getBoolean2(this, "is_ads_removed");
        // The stored flag is read but the sound list is always opened.
        if (true) {
            Intent homeActivityIntent = new Intent(getApplicationContext(), SoundListActivity.class);
            // SINGLE_TOP reuses a sound list already on top of the stack, and finish removes the
            // splash so back does not return to it.
            homeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(homeActivityIntent);
            finish();
        } else {
            Intent homeActivityIntent = new Intent(getApplicationContext(), UpgradePrimiumAcitivity.class);
            homeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            homeActivityIntent.putExtra("isFromSplash", true);
            startActivity(homeActivityIntent);
            finish();
        }
    }

    /**
     * Holds the most recent launch runnable so the lifecycle methods can remove it from handler.
     */
    public Runnable delayedLaunch;

    /**
     * Records is_ads_removed as false, then posts openNextScreen after 1000 ms.
     */
    public final void delayUnpurchasedLaunch() {
        Log.e(logTag, "setPurchasedSplashDelay: called 8 second");
        PrefsHelper.setBoolean(context, "is_ads_removed", false);
        delayedLaunch = () -> openNextScreen();
        handler.postDelayed(delayedLaunch
                , 1000);
    }

    /**
     * Same one-second delay as the unpurchased path, but records is_ads_removed as true first, so
     * the only difference between the two paths is the stored flag.
     */
    public final void delayPurchasedLaunch() {
        Log.e(logTag, "setPurchasedSplashDelay: called 2 second");
        PrefsHelper.setBoolean(context, "is_ads_removed", true);
        delayedLaunch = () -> openNextScreen();
        handler.postDelayed(delayedLaunch
                , 1000

        );
    }

    public final void initializeApp() {
        loadingText = findViewById(R.id.tv_loading);
        loadingDots = findViewById(R.id.process_dots);

        // The rating flag is written only when absent, so a value saved later is never reset on
        // launch.
        if (!PrefsHelper.hasKey(this, "not_intersetd_rating")) {
            PrefsHelper.setBoolean(context, "not_intersetd_rating", false);
        }
        // The first-time key is set to true on every launch that passes the signature check.
        PrefsHelper.setBoolean(activity, PrefsHelper.firstTimeKey, true);

        // Counts launches: an absent key starts at 1, and a stored value of 4 becomes 5.
        if (!PrefsHelper.hasKey(activity, PrefsHelper.appOpenCountKey)) {
            PrefsHelper.setInt(activity, PrefsHelper.appOpenCountKey, 1);
        } else {
            int openCounter = PrefsHelper.getInt2(activity, PrefsHelper.appOpenCountKey) + 1;
            PrefsHelper.setInt(activity, PrefsHelper.appOpenCountKey, openCounter);
        }

        // Billing setup comes before the notification, so a scheduling failure below cannot keep
        // the subscription check from starting.
        setupBilling();

        try {

            // Schedules notification id 0 for 14:38 with repeating set, and it opens this splash
            // when tapped; any exception is printed and the splash continues.
            NotificationHelper.instance.with(this)
                    .setNotificationId(0)
                    .setHour(14)
                    .setMinute(38)
                    .setRepeating(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTitle(getString(R.string.app_name))
                    .setMessage("Play new sound and enjoy application with Beat Maker")
                    .setTargetActivity(SplashActivity.class)
                    .schedule();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * None of these callbacks posts a launch; the route to the next screen comes from
     * checkSubscriptions and onResume.
     */
    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }


    public final void bindBillingService() {
        try {
            // Any failure while building the intent or binding is printed and swallowed;
            // billingService then stays null, and checkSubscriptions cannot run its query.
            Intent serviceIntent =
                    ServiceIntents.createBillingServiceIntent();
            bindService(serviceIntent, serviceConnection,
                    Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented in native-lib; onCreate passes the result to SignatureVerifier.verifySignature.
     */
    public static native String getSignature();
}
