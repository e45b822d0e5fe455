package com.fentavel.pad.machine.dubstep.bass.electro.trap;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.common.NetworkChangeReceiver;

import io.fabric.sdk.android.Fabric;

/**
 * Application subclass that sets up crash reporting, ads, connectivity tracking and image loading
 * once per process.
 */
public class ElectropadApplication extends Application {

    /**
     * Set only in onCreate, so getInstance() returns null for anything that runs before it.
     */
    public static ElectropadApplication instance;

    public AdRequest adRequest;
    public InterstitialAd interstitialAd;


    public static ElectropadApplication getInstance() {
        return instance;
    }

    /**
     * Replaces any previous interstitial with a new one on each call. Every failure is swallowed,
     * so callers must check isInterstitialAdLoaded() rather than assume an ad exists.
     */
    public void loadInterstitialAd() {
        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getApplicationContext().getResources().getString(R.string.interstitial_ad_id));

            AdRequest.Builder builder = new AdRequest.Builder();
            builder.b("E19949FB5E7C5A28C30A875934AC8181").b("41E9C9F5D1F985FB36C9760EFC8F3916").b("64A3A22A05D9DCDBEC68395FF5048CD1").b("9553140774085061E51D99BE4FBB3C5E").b("F9EBC1840023CB004A83005514278635").b("6F257BA39DC9F93B58FF8485681F7404").b("553B57A7B0422031839D1F2CC0607EB8").b("A7A19E06342F7D3868ABA7863D707BD7").b("78E289C0CB209B06541CB844A1744650").b("C458AB4E076325EA5FE91458A1A1FDC3").b("567DB1C5EC4A5D581176C2652228829D").b("BEAA671BEA6C971FE461AC6E423B2ADE").b("74527FD0DD7B0489CFB68BAED192733D").b("BB5542D48765B65F516CF440C3545896").b("E56855A0C493CEF11A7098FE6EA840CB").b("86FCAEF9B8F88A7136E69ED879B12CE8").b("ACFC7B7082B3F3FD4E0AC8E92EA10D53").b("863D8BAE88E209F38FF3C94A0403C776").b("C458AB4E076325EA5FE91458A1A1FDC3").b("517048997101BE4535828AC2360582C2").b("8BB4BCB27396AB8ED222B7F902E13420").b("1D1D72BAA3040653E673667344282B2D").b("EB3DAD0B99C5B3658E0C2ACB31F8BE5B").b("CEF2CF599FA65D8072F04888C122999E").b("BB5542D48765B65F516CF440C3545896").b("DD0A309E21D1F24C324C107BE78C1B88").b("B05DBFFC98F6E3E7A8E75E2FE96C2D65").b("BDAFF4DDA7E3BC105C78C64B6B6A5D19").b("1969289F3928DDBAA65020B884860E7A").b("EB3DAD0B99C5B3658E0C2ACB31F8BE5B").b("2BB0D9F486B0D37BDD65599D2FD151AF").b("2C8C750E8DA3A361411636901E87430E").b("477CDDDD146933AFE80F43B79A69BD52").b("F599D1A9A67703BC9BB3DEEC5F694D05").b("D57CF216E4C2571A23FF17C844AF84E2").b("910593FFD60F138FFFC31F4324235CD5").b("AB2EE4478B364064305400A997235952").b("E0A589DF3C612DA2912F8BF83DD4BF58").b("84FA2815C0FC49908793556E57CD390D").b("80B1B0DACAD945B9B980DE0FCFC6A741").b("6247F5CD6A878BC893B54E51DEA4D104");

            adRequest = builder.build();
            interstitialAd.loadAd(adRequest);

        } catch (Exception e) {
        }
    }

    /**
     * MultiDex.install has to follow super.attachBaseContext and come before onCreate, so that
     * classes in secondary dex files can be found.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    /**
     * Any exception here counts as "not loaded", including interstitialAd still being null before
     * loadInterstitialAd has run.
     */
    public boolean isInterstitialAdLoaded() {
        try {
            return interstitialAd.b() && interstitialAd != null;
        } catch (Exception e) {
            return false;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Started before the other setup so that crashes later in onCreate can be reported.
        Fabric.with(this, new com.crashlytics.android.Crashlytics());

        // Assigned before registerReceiver, which is called through this reference.
        instance = this;


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered on the application for the whole process; it is never unregistered.
        instance.registerReceiver(new NetworkChangeReceiver(), intentFilter);

        // An empty builder enables no VM checks, so this resets any VM policy set before it.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // Initialised before the first ad load just below.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        loadInterstitialAd();
        //Create global configuration and initialize ImageLoader with this config
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .a(480, 800, null)

                .b(100 * 1024 * 1024)
                .a(100)

                .build();

        ImageLoader.getInstance().init(config);
    }

}
