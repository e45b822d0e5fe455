/*
 * Loads interstitial ads on request. loadAd builds a fresh InterstitialAd for the given activity,
 * using the ad unit id from the app's resources, starts loading it and wraps it in an AdHandle for
 * the caller. An AdListener relays the ad's load, load failure and close events to the caller's
 * AdCallback. getInstance creates the one shared instance on first use, without any locking.
 */
package app.ads;

import android.app.Activity;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The one interstitial ad manager: each load makes an InterstitialAd for the activity and relays
 * its events to the caller's AdCallback.
 */
public class AdManager {

    public interface AdCallback {
        void onAdLoaded();

        void onAdClosed();

        void onAdFailed();
    }

    private static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Each call makes a new ad, so a handle from an earlier call keeps its own ad; the handle's
     * show does nothing until the ad has loaded.
     */
    public AdHandle loadAd(Activity activity, final AdCallback callback) {
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_ad_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                callback.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The error code is not passed on: the callback only learns that loading failed.
                callback.onAdFailed();
            }

            @Override
            public void onAdClosed() {
                callback.onAdClosed();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return new AdHandle(interstitialAd);
    }
}
