/*
 * Slider page that shows an image with a text caption, inflated from a layout that holds the
 * slider image and a description view.
 */
package app.slider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;

public class TextSliderView extends BaseSliderView {
    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // With a null parent, layout params from the XML root are not applied to the inflated
        // view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_render_type_text, null);
        ImageView imageView = view.findViewById(R.id.daimajia_slider_image);
        ((TextView) view.findViewById(R.id.description)).setText(getDescription());
        // The base class binds the click handling and loads the page's image into imageView.
        bindEventAndShow(view, imageView);
        return view;
    }
}
