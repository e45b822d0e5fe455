package app.activity.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pressed-state effect for list rows: the view dims while a finger is on it.
 */
public class ViewEffects {

    public static void applyClickEffect(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.6f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1f);
                        break;
                }
                // false: the click listener still gets the tap
                return false;
            }
        });
    }
}
