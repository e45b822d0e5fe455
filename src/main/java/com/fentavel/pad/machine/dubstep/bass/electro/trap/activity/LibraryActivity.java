/*
 * Lists sound categories fetched from a web API and opens SoundListActivity for the chosen one; a
 * subscription purchase path also leads there. onCreate wires the views and calls loadCategories
 * only when the device is online and neither a Wi-Fi proxy nor a VPN is detected. loadCategories
 * shows a blocking spinner and enqueues fetchCategory with the string from native getHeader, and
 * CategoryResponseCallback receives the response. onCreate then registers a NetworkStateListener
 * with ResultNotifier and starts BillingProcessor with the month product id. Category taps and
 * purchases share selectedCategoryPosition to pick the category id.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.bitbucket.lonelydeveloper97.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.exceptions.ApiNotSupportedException;
import com.bitbucket.lonelydeveloper97.wifiproxysettingslibrary.proxy_change_realisation.wifi_network.exceptions.NullWifiConfigurationException;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;
import app.ui.adapters.CategoryAdapter;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.common.ApiClient;
import app.activity.listeners.BackPressClickListener;
import app.activity.listeners.CategoryResponseCallback;
import app.activity.listeners.NetworkStateListener;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.model.CategoryModel;
import app.data.BlastAnimationController;
import app.data.MusicApi;
import app.data.PrefsHelper;
import app.data.ResultNotifier;
import com.netcheck.library.core.util.ConnectionDetector;
import com.netcheck.library.core.util.proxy.wifi.impl.WifiProxyChecker;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public class LibraryActivity extends AppCompatActivity implements CategoryAdapter.CategoryClickCallback, BillingProcessor.IBillingHandler {

    public Activity activity;

    public ProgressDialog progressDialog;
    public CategoryAdapter libraryAdapter;

    /**
     * Backing list for the categories. It starts empty and can be replaced wholesale through
     * setCategories, so code holding the old reference does not see the new list.
     */
    public ArrayList<CategoryModel.Datum> categories = new ArrayList<>();
    public MusicApi apiService;
    /**
     * Written by onCategoryClick and read by onProductPurchased to choose the category opened
     * after purchase; it is an index into the current categories list.
     */
    public int selectedCategoryPosition;
    /**
     * Set true by loadCategories; listener classes read and change it through isLoading and
     * setLoading.
     */
    public boolean loading = false;
    public ProgressDialog loadingDialog;
    public RecyclerView libraryRecyclerView;

    public RelativeLayout relativeLayout;

    public ImageView backButton;

    public TextView titleText;

    public ImageView clearAllDown;

    public BillingProcessor billingProcessor;
    public String subscriptionProductId = "";
    public String licenseKey = "";

    /**
     * Holds this activity itself, assigned in onCreate so it can be fetched through
     * getCategoryClickListener.
     */
    public CategoryAdapter.CategoryClickCallback categoryClickListener;

    // accessors used by the listener classes
    public static Activity getActivity(LibraryActivity libraryActivity) {
        return libraryActivity.activity;
    }

    public static ArrayList<CategoryModel.Datum> getCategories(LibraryActivity libraryActivity) {
        return libraryActivity.categories;
    }

    /**
     * Stores the new list and returns that same argument.
     */
    public static ArrayList<CategoryModel.Datum> setCategories(LibraryActivity libraryActivity, ArrayList<CategoryModel.Datum> categories) {
        libraryActivity.categories = categories;
        return categories;
    }

    public static CategoryAdapter.CategoryClickCallback getCategoryClickListener(LibraryActivity libraryActivity) {
        return libraryActivity.categoryClickListener;
    }

    public static CategoryAdapter getLibraryAdapter(LibraryActivity libraryActivity) {
        return libraryActivity.libraryAdapter;
    }

    public static CategoryAdapter setLibraryAdapter(LibraryActivity libraryActivity, CategoryAdapter adapter) {
        libraryActivity.libraryAdapter = adapter;
        return adapter;
    }

    public static RecyclerView getLibraryRecyclerView(LibraryActivity libraryActivity) {
        return libraryActivity.libraryRecyclerView;
    }

    public static boolean isLoading(LibraryActivity libraryActivity) {
        return libraryActivity.loading;
    }

    public static boolean setLoading(LibraryActivity libraryActivity, boolean loading) {
        libraryActivity.loading = loading;
        return loading;
    }

    static {
        // getHeader is native, so this library must be loaded before it is called; the static
        // block does that on class initialisation.
        System.loadLibrary("native-lib");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);
        activity = this;
        // Assigned before initViewsAndCheckConnection, which may start a category load.
        categoryClickListener = this;
        initViewsAndCheckConnection();

        ImageView giftImage = findViewById(R.id.main_iv_gift);
        ImageView blastLayout = findViewById(R.id.iv_blast);

        boolean is_ads_removed = PrefsHelper.getBoolean2(activity, "is_ads_removed");
        // the gift animation is disabled regardless of the stored value
        is_ads_removed = true;
        if (!(is_ads_removed)) {
            new BlastAnimationController(activity, giftImage, blastLayout);
        }


        // Registers this activity with the shared ResultNotifier, using a NetworkStateListener
        // bound to it.
        ResultNotifier.getInstance().attach(activity, new NetworkStateListener(this));

        initBilling();
    }

    /**
     * Billing starts after the views and any category load, so the processor exists before
     * onActivityResult can hand it a purchase result.
     */
    public final void initBilling() {
        subscriptionProductId = getResources().getString(R.string.subscribe_month);
        licenseKey = getString(R.string.licenseKey);
        billingProcessor = new BillingProcessor(activity, licenseKey, this);
        billingProcessor.initialize();
    }

    public final void loadCategories() {
        // The spinner is not cancelable, so it stays on screen until code dismisses loadingDialog.
        loading = true;
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage("Loading....");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // A new client and service are built on each call, and enqueue runs the request
        // asynchronously, so this method returns before any data arrives.
        apiService = ApiClient.buildHttpClient().create(MusicApi.class);
        apiService.fetchCategory(getHeader()).enqueue(new CategoryResponseCallback(this));


    }


    @Override
    public void onCategoryClick(int position) {

        // Stored even when offline, so a later purchase uses the last position tapped.
        selectedCategoryPosition = position;
        if (!ConnectionDetector.isOnline(activity)) {
            Toast.makeText(activity, getResources().getString(R.string.checkInternet), Toast.LENGTH_SHORT).show();

        } else {
            // Passes the id of the tapped entry in the current list as the category_id extra.
            activity.startActivity(new Intent(activity, SoundListActivity.class).putExtra("category_id", categories.get(position).getId()));
        }


    }

    public final void initViewsAndCheckConnection() {
        libraryRecyclerView = findViewById(R.id.rv_library);
        relativeLayout = findViewById(R.id.rel);
        backButton = findViewById(R.id.toolbar_back);
        titleText = findViewById(R.id.tv_title);

        clearAllDown = findViewById(R.id.tvClearAll);
        backButton.setOnClickListener(
                new BackPressClickListener(this)
        );
        // Categories load only when the device is online with no active Wi-Fi proxy and no VPN; in
        // every other case the method just logs and returns, leaving the list empty.
        if (!ConnectionDetector.isOnline(activity)) {
            Log.i("TAG", "You are offline");
        } else {
            if (ConnectionDetector.isWifi(activity)) {
                // If the checker cannot be built it stays null, and the proxy check is skipped.
                WifiProxyChecker wifiProxyChecker = null;
                try {
                    wifiProxyChecker = new WifiProxyChecker(activity);
                } catch (NullWifiConfigurationException e) {
                    e.printStackTrace();
                }
                // Any exception from the proxy check is printed and treated as no proxy, so
                // control falls through to the VPN check.
                try {
                    if (wifiProxyChecker != null && wifiProxyChecker.isProxyActive()) {
                        Log.i("TAG", "Proxy Activated");
                        return;
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (ApiNotSupportedException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
            if (ConnectionDetector.isVpnActive()) {
                Log.i("TAG", "VPN Activated");
                return;
            } else
                loadCategories();
        }

    }

    @Override
    public void onPurchaseHistoryRestored() {
        Log.e("abc", "onPurchaseHistoryRestored: :: ");
    }

    @Override
    public void onBillingInitialized() {
        Log.e("abc", "onBillingInitialized: :::::");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 32459 with a live processor is offered to handleActivityResult; super
        // runs again when the processor does not consume it.
        if (requestCode == 32459) {
            if (!(billingProcessor == null)) {
                if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

    }


    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Dismisses the dialog only if one exists and is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Log.e("abc", "onProductPurchased: developerPayload :: -> " + details.purchaseInfo.purchaseData.developerPayload);
        Log.e("abc", "onProductPurchased: orderId :: -> " + details.purchaseInfo.purchaseData.orderId);
        Log.e("abc", "onProductPurchased: packageName :: -> " + details.purchaseInfo.purchaseData.packageName);
        Log.e("abc", "onProductPurchased: purchaseToken :: -> [hidden]");
        Log.e("abc", "onProductPurchased: autoRenewing :: -> " + details.purchaseInfo.purchaseData.autoRenewing);
        Log.e("abc", "onProductPurchased: purchaseTime :: -> " + details.purchaseInfo.purchaseData.purchaseTime);
        Log.e("abc", "onProductPurchased: purchaseState :: -> " + details.purchaseInfo.purchaseData.purchaseState);

        // Only the month subscription sets the ad-free flag and opens the selected category. This
        // expects selectedCategoryPosition to be a valid index into categories.
        if (productId.equals(subscriptionProductId)) {
            PrefsHelper.storeBoolean(activity, "is_ads_removed", true);
            activity.startActivity(new Intent(activity, SoundListActivity.class).putExtra("category_id", categories.get(selectedCategoryPosition).getId()));
        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        try {
            Log.e("abc", "onBillingError: errorCode : " + errorCode);
            Log.e("abc", "onBillingError: getCause : " + error.getCause().getMessage());
            Log.e("abc", "onBillingError: getMessage : " + error.getMessage());
        } catch (Exception e) {
            Log.e("abc", "onBillingError: HERE Exception");
        }
        // Any billing error clears the ad-free flag.
        PrefsHelper.storeBoolean(activity, "is_ads_removed", false);
    }

    /**
     * Implemented in native-lib, which the static block loads; loadCategories passes its result to
     * fetchCategory.
     */
    public static native String getHeader();


}
