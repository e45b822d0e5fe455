/*
 * Holds process-wide setup and ad state for the app. Before onCreate, attachBaseContext installs
 * MultiDex. onCreate then starts crash reporting, publishes the object through the static
 * instance, registers a connectivity receiver and sets an empty StrictMode VM policy. It also
 * initializes Mobile Ads, starts the first interstitial load and configures the global
 * ImageLoader. Other code reaches the shared interstitialAd through getInstance, checks it with
 * isInterstitialAdLoaded, and can call initialize to start a fresh load and set the initialized
 * flag.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.common.NetworkChangeReceiver;

import io.fabric.sdk.android.Fabric;

public class ElectropadApplication extends Application {

    public static ElectropadApplication instance;

    public AdRequest adRequest;
    public InterstitialAd interstitialAd;


    /**
     * Returns null until onCreate has run; the framework runs onCreate before creating any
     * activity.
     */
    public static ElectropadApplication getInstance() {
        return instance;
    }

    /**
     * Set by initialize(), which SplashActivity runs once per process when it has a connection.
     */
    public boolean initialized;

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * The setup that needs a connection: a fresh interstitial load.
     */
    public void initialize() {
        loadInterstitialAd();
        initialized = true;
    }

    public void loadInterstitialAd() {
        try {
            // Every call builds a new InterstitialAd and drops the previous one even if it had
            // finished loading, so isInterstitialAdLoaded reports on the newest request only.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getApplicationContext().getResources().getString(R.string.interstitial_ad_id));

            AdRequest.Builder builder = new AdRequest.Builder();
            // The builder marks a fixed list of device IDs as test devices, which are served test
            // ads instead of live ones.
            builder.addTestDevice("E1E6042E63F25E8F101DED11D99EA38F").addTestDevice("4121DD0F68CBA386B103F0485C64A9FD").addTestDevice("649B021F03A5AC5E0592CB9CE3FC756C").addTestDevice("951012E77A1C3AD0E7ABAA76C2E92C95").addTestDevice("F9A5D3116B4340B744FADBCEC311C5C5").addTestDevice("6F644F98D1C8DE6484E752F11138A97D").addTestDevice("557C3316C7D1FF73182E17F03068D65D").addTestDevice("A7B194A0A9EE9CEFA593008EB194C17A").addTestDevice("78FE7093822FDE5803DD726C6C67C666").addTestDevice("C4692E1C57871DC9095880535D0B670B").addTestDevice("56AAE712AD33EBFD760ACF7A596C3F34").addTestDevice("BE1C9A2B10AA26E075067285EB39DB08").addTestDevice("7472D79DCB3FA89D6A7E81E8531804DA").addTestDevice("BB53AC80483FBD770CC0FD4CC987B2BA").addTestDevice("E59C0EEB049C93DDF730EE09D55884CE").addTestDevice("8626AB9A427CA62261D4D391F3255E8B").addTestDevice("AC0333365FCA947B46574B0841E657B4").addTestDevice("86515E84124EDA9209C12BEC0D4DB7D9").addTestDevice("C4692E1C57871DC9095880535D0B670B").addTestDevice("517048997101BE4535828AC2360582C2").addTestDevice("8BCC8E68F6BCD65C6C3738F58656B61F").addTestDevice("1D46B85F67B9032FA0F1FAF6260C8157").addTestDevice("EBADE881CD282F82879BC3D96519ABE9").addTestDevice("CE77E71ED3EF044D93E0FD7F1E833EC1").addTestDevice("BB53AC80483FBD770CC0FD4CC987B2BA").addTestDevice("DD61AA840055C26A294C13F630FB5AED").addTestDevice("B0CC1302D6D852A97D31CD8231FB3097").addTestDevice("BD618182EE00760EE8CFE8D735E4028B").addTestDevice("1934F07E5903C718ECBEB4758239FD33").addTestDevice("EBADE881CD282F82879BC3D96519ABE9").addTestDevice("2B783C318F11685130C606A66C4AFFCD").addTestDevice("2CBFB71344A394527E9A91E65C10961B").addTestDevice("47A0ADCD7E68B1FD95AD2846C990A35F").addTestDevice("F5336461FCCF0B6103E9B87C1C4490BA").addTestDevice("D5CB54CF4D988F736A96A078CF3B3DAD").addTestDevice("91993AF705F36DA5B337F77B7B183C54").addTestDevice("AB2F631594A03CD6512306B26A262227").addTestDevice("E07494B4FC24EF435A17DF2380D5797E").addTestDevice("842C905CB8C284A61AE113D337DC0658").addTestDevice("8076EBD160CAF816EF25CC2A4818EF0E").addTestDevice("620872EBF45258ED6F355AB36A6C9547");

            adRequest = builder.build();
            // loadAd returns at once and the ad becomes usable only when isLoaded later turns
            // true. Any exception in this method is swallowed, leaving the fields as far as they
            // had been set.
            interstitialAd.loadAd(adRequest);

        } catch (Exception e) {
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here because this runs before onCreate, ahead of loading any class
        // from a secondary dex file.
        MultiDex.install(this);
    }


    public boolean isInterstitialAdLoaded() {
        try {
            // Any exception gives false, for example when interstitialAd was never created because
            // loadInterstitialAd failed.
            return interstitialAd.isLoaded() && interstitialAd != null;
        } catch (Exception e) {
            return false;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new com.crashlytics.android.Crashlytics());

        instance = this;


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered on the application context, so it keeps getting connectivity
        // broadcasts for the life of the process.
        instance.registerReceiver(new NetworkChangeReceiver(), intentFilter);

        // An empty builder yields a VM policy that detects nothing and replaces any policy set
        // before it.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // Mobile Ads is initialized with the app ID from resources before the first ad request
        // below.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        loadInterstitialAd();
        //Create global configuration and initialize ImageLoader with this config
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .diskCacheExtraOptions(480, 800, null)

                .diskCacheSize(100 * 1024 * 1024)
                .diskCacheFileCount(100)

                .build();

        // The global config caps the disk cache at 100 files and 100 * 1024 * 1024 = 104,857,600
        // bytes, and caps images written to it at 480 by 800 pixels. init must run before anything
        // loads images through ImageLoader.getInstance().
        ImageLoader.getInstance().init(config);
    }

}
