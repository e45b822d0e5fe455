package com.eyalbira.loadingdots;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for com.eyalbira.loadingdots.LoadingDots (library not served here): a plain view with
 * no animation.
 */
public class LoadingDots extends View {

    public LoadingDots(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
