package app.ads;

import com.google.android.gms.ads.InterstitialAd;

/**
 * One loaded (or loading) interstitial, as AdManager.loadAd hands it back.
 */
public class AdHandle {

    private final InterstitialAd interstitialAd;

    AdHandle(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    public void show() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
