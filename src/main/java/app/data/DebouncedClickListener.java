/*
 * Drops any click that comes within two seconds of the previous click and passes the rest on to
 * onDebouncedClick.
 */
package app.data;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {


    public long lastClickTime = 0;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        long timeDiff = now - lastClickTime;
        // Updated on every click, even ignored ones, so taps at 10000, 11500 and 14000 ms fire,
        // skip, then fire.
        lastClickTime = now;

        if(timeDiff > 2000) {
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
