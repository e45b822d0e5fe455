/*
 * Shows slides in a ViewPager whose adapter hands back each slide's own view. A Timer moves to the
 * next page on a fixed period. Touch handling stops that timer on a finger down. On the lift, a
 * second Timer restarts the cycle after 6 s. The cycling flag ties the two together: only a
 * stopped cycle schedules a resume, and stopAutoCycle cancels both timers, so at most one of each
 * is pending.
 */
package com.fentavel.appcenter.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.Timer;

import app.slider.SliderAutoCycleTask;
import app.slider.SliderPageTask;
import app.slider.SliderRefreshHandler;
import app.slider.SliderTouchListener;

/**
 * Pages through its slides and moves to the next one by itself. A touch pauses the cycle; it comes
 * back six seconds after the finger is lifted.
 */
public class SliderLayout extends RelativeLayout {

    public final ViewPager viewPager;
    public final ArrayList<BaseSliderView> slides = new ArrayList<>();
    /**
     * Shared with the slider's tasks and touch listener through getRefreshHandler.
     */
    public final Handler refreshHandler = new SliderRefreshHandler(this);
    /**
     * A cancelled Timer cannot take new tasks, so startAutoCycle and resumeCycle build a new Timer
     * each time.
     */
    public Timer cycleTimer;
    public Timer resumingTimer;
    /**
     * False from a finger down until the cycle restarts. resumeCycle reads it to decide whether a
     * resume is needed.
     */
    public boolean cycling = false;
    public long duration = 4000;

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return slides.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the view itself as the page key, so the pager matches
                // pages by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The slide's view is added to the pager and removed again in destroyItem, so a
                // slide's view sits in the container only while its page is live.
                View view = slides.get(position).getView();
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.setOnTouchListener(new SliderTouchListener(this));
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addSlider(BaseSliderView slide) {
        slides.add(slide);
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void startAutoCycle(long delay, long duration) {
        stopAutoCycle();
        this.duration = duration;
        cycleTimer = new Timer();
        // The first move comes after delay ms, then one every duration ms.
        cycleTimer.schedule(new SliderPageTask(this), delay, duration);
        cycling = true;
    }

    public void stopAutoCycle() {
        if (cycleTimer != null) {
            cycleTimer.cancel();
        }
        if (resumingTimer != null) {
            resumingTimer.cancel();
        }
        cycling = false;
    }

    // the resuming task calls this: the slider moves on at once and cycles again
    public void nextPage() {
        startAutoCycle(0, duration);
    }

    public void movePage(boolean smooth) {
        int count = slides.size();
        if (count > 0) {
            // Wraps to the first slide: with 4 slides, index 3 gives (3 + 1) % 4 = 0. The count
            // check keeps an empty slider from a division by zero.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, smooth);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            stopAutoCycle();
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // a slide that takes the click keeps the lift from SliderTouchListener
            resumeCycle(this);
        }
        // Never takes the gesture from the pager; the layout only watches the down and the lift to
        // pause and resume the cycle.
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoCycle();
    }

    // used by the slider's tasks and touch listener
    public static Handler getRefreshHandler(SliderLayout sliderLayout) {
        return sliderLayout.refreshHandler;
    }

    public static void resumeCycle(SliderLayout sliderLayout) {
        if (!sliderLayout.cycling) {
            sliderLayout.stopAutoCycle(); // one lift can reach here twice: one resume is kept
            sliderLayout.resumingTimer = new Timer();
            // One shot, 6000 ms after the lift. Without another touch, the cycle restarts 6 s
            // after the finger left.
            sliderLayout.resumingTimer.schedule(new SliderAutoCycleTask(sliderLayout), 6000);
        }
    }
}
