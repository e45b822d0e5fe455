/*
 * Timer task that moves the slider to its next page each time the Timer fires it; it runs on the
 * Timer's own thread.
 */
package app.slider;

import com.fentavel.appcenter.widget.SliderLayout;

import java.util.TimerTask;

public class SliderAutoCycleTask extends TimerTask {

    public final SliderLayout slider;

    public SliderAutoCycleTask(SliderLayout slider) {
        this.slider = slider;
    }

    @Override
    public void run() {
        slider.nextPage();
    }
}
