/*
 * Lazily created shared instance that holds one callback and one activity, both set by attach. It
 * forwards a boolean result to that callback when deliverResult is called.
 */
package app.data;

import android.app.Activity;

public class ResultNotifier {

    public ResultCallback callback;
    public boolean result;
    public Activity activity;
    public static ResultNotifier instance;

    public static ResultNotifier getInstance() {
        if(instance == null) instance = new ResultNotifier();
        return instance;
    }

    public final void notifyCallback() {
        callback.onResult(result);
    }

    /** Sets the activity and callback used by deliverResult. */
    public void attach(Activity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void deliverResult(boolean result) {
        // With no attached callback the result is dropped and not stored.
        if(callback != null) {
            this.result = result;

            // Delivery is skipped while the attached activity is finishing, but the result is
            // still kept in the result field.
            if(!activity.isFinishing()) {
                notifyCallback();
            }
        }
    }

    public interface ResultCallback {
        void onResult(boolean result);
    }
}
