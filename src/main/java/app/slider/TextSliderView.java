package app.slider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import app.R;

/**
 * Slide that shows an image together with a description line, built from layout_render_type_text.
 */
public class TextSliderView extends BaseSliderView {
    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View e() {
        // Inflated with no parent, so the root's layout_ attributes are ignored and the view comes
        // back unattached.
        View inflate = LayoutInflater.from(a()).inflate(R.layout.layout_render_type_text, (ViewGroup) null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.daimajia_slider_image);
        ((TextView) inflate.findViewById(R.id.description)).setText(b());
        a(inflate, imageView);
        return inflate;
    }
}
