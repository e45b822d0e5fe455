/*
 * Builds the more-apps page. It pairs each text of the more_apps_texts array with the image at the
 * same index of more_apps_images, adds one TextSliderView per pair to the SliderLayout, then
 * starts the auto-cycle: first move after 1 s, then every 4 s.
 */
package com.fentavel.appcenter.activity;

import android.content.res.TypedArray;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fentavel.appcenter.widget.SliderLayout;
import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;

import app.slider.TextSliderView;

/**
 * The more-apps page: a slider of the apps listed in res/values/more_apps.xml.
 */
public class HomePageActivity extends AppCompatActivity {

    public SliderLayout slider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        slider = findViewById(R.id.slider);
        String[] texts = getResources().getStringArray(R.array.more_apps_texts);
        TypedArray images = getResources().obtainTypedArray(R.array.more_apps_images);
        for (int i = 0; i < texts.length; i++) {
            TextSliderView slide = new TextSliderView(this);
            // An index with no image resource gives id 0.
            slide.description(texts[i]).image(images.getResourceId(i, 0));
            slider.addSlider(slide);
        }
        // Recycled only after the loop has read every id, because a recycled TypedArray must not
        // be read again.
        images.recycle();
        slider.startAutoCycle(1000, 4000);
    }
}
