/*
 * Reports the display width in pixels from the system-wide resources rather than from any
 * activity's resources.
 */
package app.data;

import android.content.res.Resources;

public class ScreenUtils {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
