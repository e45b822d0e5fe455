/*
 * Robolectric tests that stand in for the ad network by reaching the AdListener that AdManager
 * gave an InterstitialAd and calling its callbacks by hand. They check that load, failure and
 * close move the owner's adLoaded flag and ad handle as expected.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.LearnTutorialActivity;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.TutorialActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import app.data.BlastAnimationController;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    // The listener AdManager gave the InterstitialAd: what the ad network would report to.
    private static AdListener network(AdHandle handle) throws Exception {
        // Reads the private interstitialAd field of AdHandle and then the InterstitialAd's private
        // adListener field by reflection; renaming either field makes these tests fail with
        // NoSuchFieldException.
        Field ad = AdHandle.class.getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        Field listener = InterstitialAd.class.getDeclaredField("adListener");
        listener.setAccessible(true);
        return (AdListener) listener.get(ad.get(handle));
    }

    @Test
    public void adLoadListenerReloadsThroughAdManager() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView fill = new ImageView(activity);
        BlastAnimationController blast = new BlastAnimationController(activity, fill, new ImageView(activity));
        // Keeps the first handle so later checks can tell that a failure or close replaced it.
        AdHandle first = blast.adController;

        network(first).onAdLoaded();
        assertTrue(blast.adLoaded);
        assertEquals(View.VISIBLE, fill.getVisibility());

        // After a load failure, with any error code, the flag clears, the fill view is hidden and
        // a new handle with its own listener takes the old one's place.
        network(first).onAdFailedToLoad(3);
        assertFalse(blast.adLoaded);
        assertEquals(View.GONE, fill.getVisibility());
        AdHandle second = blast.adController;
        assertNotSame(first, second);
        assertNotNull(network(second));

        // Closing the ad also swaps in a fresh handle.
        network(second).onAdClosed();
        assertNotSame(second, blast.adController);
    }

    @Test
    public void tutorialNavListenerReloadsThroughAdManager() throws Exception {
        // The activity is started with a sound_name extra of "Kit"; the ad steps below then run
        // against that screen.
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class,
                new Intent().putExtra("sound_name", "Kit")).setup().get();
        AdHandle first = activity.adHandle;

        network(first).onAdLoaded();
        assertTrue(activity.adLoaded);

        network(first).onAdFailedToLoad(0);
        assertFalse(activity.adLoaded);
        assertNotSame(first, activity.adHandle);

        // lessonNo is set before the close so the started lesson can be checked to carry it:
        // closing opens LearnTutorialActivity with lesion_no set to 2.
        activity.lessonNo = 2;
        network(activity.adHandle).onAdClosed();
        Intent lesson = shadowOf(activity).getNextStartedActivity();
        assertEquals(LearnTutorialActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(2, lesson.getIntExtra("lesion_no", -1));
    }
}
