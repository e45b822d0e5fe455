/*
 * Touch listener that resumes the slider's automatic cycling each time a touch gesture ends.
 */
package app.slider;

import android.view.MotionEvent;
import android.view.View;

import com.fentavel.appcenter.widget.SliderLayout;

public class SliderTouchListener implements View.OnTouchListener {
    public final SliderLayout slider;

    public SliderTouchListener(SliderLayout sliderLayout) {
        this.slider = sliderLayout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            // Both paths return false, so the event is never consumed here and the view still
            // handles it.
            return false;
        }
        SliderLayout.resumeCycle(this.slider);
        return false;
    }
}
