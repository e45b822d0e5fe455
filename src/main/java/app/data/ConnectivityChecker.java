/*
 * Holds three small static helpers: a network check, a flag write for the rating prompt, and a
 * link to the app's store page.
 */
package app.data;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * The one connectivity helper, plus the rating-prompt flag and the Play Store link.
 */
public class ConnectivityChecker {

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives a null info, which counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * Sets the "RATINGFLAG" preference that HomeActivity.onBackPressed reads.
     */
    public static void markRatingShown(Context context) {
        PrefsHelper.setBoolean(context, "RATINGFLAG", true);
    }

    public static void openPlayStore(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
