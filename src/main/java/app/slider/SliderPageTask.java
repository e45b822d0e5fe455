/*
 * Timer task that sends an empty message to the slider's refresh handler, so the page change runs
 * on that handler's thread, not the Timer thread.
 */
package app.slider;

import com.fentavel.appcenter.widget.SliderLayout;

import java.util.TimerTask;

public class SliderPageTask extends TimerTask {
    public final SliderLayout slider;

    public SliderPageTask(SliderLayout sliderLayout) {
        this.slider = sliderLayout;
    }

    @Override
    public void run() {
        SliderLayout.getRefreshHandler(this.slider).sendEmptyMessage(0);
    }
}
