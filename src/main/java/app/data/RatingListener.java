/*
 * Handles a smiley choice in a rating dialog. Both the 0 to 2 group and the 3 to 4 group record
 * the rating through ConnectivityChecker and close the dialog. The lower group stores false under
 * "not_intersetd_rating" and shows a thank-you toast. The higher group stores true and calls
 * ConnectivityChecker.openPlayStore.
 */
package app.data;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.hsalf.smilerating.SmileRating;

public  final  class  RatingListener implements SmileRating.OnSmileySelectionListener {
    public final Context context;
    public final Dialog dialog;

    public RatingListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onSmileySelected(int smile, boolean reselected) {
        // Any other smile value matches no case, so nothing is saved and the dialog stays open.
        switch (smile) {
            case 0:
            case 1:
            case 2:
                ConnectivityChecker.markRatingShown(context);
                PrefsHelper.storeBoolean(context, "not_intersetd_rating", false);
                Toast.makeText(context, "Thanks for review", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                break;
            case 3:
            case 4:
                ConnectivityChecker.markRatingShown(context);
                PrefsHelper.storeBoolean(context, "not_intersetd_rating", true);
                ConnectivityChecker.openPlayStore(context);
                dialog.dismiss();
                break;
        }
    }
}
