package common.utils;

import android.app.Activity;
import android.content.Context;

public class ActivityUtils {

    /**
     * The opening transition, run right after startActivity from an activity context.
     */
    public static void onActivityOpened(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
