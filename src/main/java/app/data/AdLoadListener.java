/*
 * Relays ad lifecycle callbacks into the shared state of a BlastAnimationController. It sets the
 * host's adLoaded flag and the visibility of its views. After a close or a failure it requests the
 * next ad right away.
 */
package app.data;

import android.view.View;

import app.ads.AdManager;

public class AdLoadListener implements AdManager.AdCallback {

    public final BlastAnimationController host;


    public AdLoadListener(BlastAnimationController host) {
        this.host = host;
    }

    @Override
    public void onAdClosed() {
        host.adLoaded = false;
        host.blastView.setVisibility(View.GONE);
        host.fillView.setVisibility(View.GONE);

        // Reloading keeps the cycle going, and loadAd hides both views again until onAdLoaded
        // fires.
        host.loadAd(host.activity);
    }

    @Override
    public void onAdLoaded() {
        host.adLoaded = true;
        host.fillView.setVisibility(View.VISIBLE);
        host.blastView.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailed() {
        host.adLoaded = false;

        host.fillView.setVisibility(View.GONE);
        host.blastView.setVisibility(View.GONE);

        host.loadAd(host.activity);
    }
}
