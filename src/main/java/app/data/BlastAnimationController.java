/*
 * Shows a tappable animated fill view only while an ad is ready; a tap plays a blast animation and
 * shows the ad. Its public fields are written by AdLoadListener, which flips adLoaded and view
 * visibility on load, close and failure and then calls loadAd again. Control therefore loops
 * through load, tap, show, close and reload.
 */
package app.data;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;

import app.ads.AdManager;
import app.ads.AdHandle;

public class BlastAnimationController implements View.OnClickListener {

    public Activity activity;
    public ImageView fillView;
    public ImageView blastView;

    public boolean adLoaded = false;
    public boolean dismissed = false;

    public AdHandle adController;

    public BlastAnimationController(
            Activity act,
            ImageView fill,
            ImageView blast
    ) {
        this.activity = act;
        this.fillView = fill;
        this.blastView = blast;

        // The fill view stays hidden from the start, and onAdLoaded is the only code shown that
        // makes it visible.
        fillView.setVisibility(View.GONE);
        fillView.setBackgroundResource(R.drawable.animation_list_filling);
        ((AnimationDrawable) fillView.getBackground()).start();

        // loadAd must run after the views are assigned, because it changes their visibility.
        loadAd(activity);
        bindClick();
    }

    public final void bindClick() {
        fillView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == fillView) {
                fillView.setVisibility(View.GONE);
                blastView.setVisibility(View.VISIBLE);
                blastView.setBackgroundResource(R.drawable.blast_anim);
                ((AnimationDrawable) blastView.getBackground()).start();

                // When no ad is ready the blast is hidden at once, so both views stay gone until a
                // later load succeeds.
                if (!tryShowAd()) {
                    fillView.setVisibility(View.GONE);
                    blastView.setVisibility(View.GONE);
                }

        }
    }

    public final void loadAd(Activity activity) {
        fillView.setVisibility(View.GONE);
        blastView.setVisibility(View.GONE);

        // Each call passes a new listener bound to this controller and replaces the stored handle
        // that tryShowAd later uses.
        adController = AdManager.getInstance()
                .loadAd(activity, new AdLoadListener(this));
    }

    public final boolean tryShowAd() {
        // adLoaded is true only between onAdLoaded and the next close or failure, so show() is
        // called only while the last load has reported success.
        if (adLoaded) {
            adController.show();
            return true;
        }
        return false;
    }
}
