/*
 * Handler that advances the slider by calling movePage(true) for every message, whatever its what
 * value or contents.
 */
package app.slider;

import android.os.Handler;
import android.os.Message;

import com.fentavel.appcenter.widget.SliderLayout;

public class SliderRefreshHandler extends Handler {
    public final SliderLayout layout;

    /**
     * The no-argument Handler constructor binds to the looper of the thread creating it, so this
     * must be built on a thread that has one.
     */
    public SliderRefreshHandler(SliderLayout sliderLayout) {
        this.layout = sliderLayout;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        this.layout.movePage(true);
    }
}
