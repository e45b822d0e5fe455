/*
 * ViewPager adapter whose page count is the length of the image array. Each page is inflated in
 * instantiateItem, added to the container and returned as its own key. Because of that,
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;

/**
 * One page per image, with the image and its matching description, for the upgrade screens'
 * ViewPager.
 */
public class UpgradePagerAdapter extends PagerAdapter {


    public int imageResIds[];
    public Context context;
    public String descriptions[];

    public UpgradePagerAdapter(Context context, int imageResIds[]) {
        this.context = context;
        this.imageResIds = imageResIds;
        // The one-description-less form fills descriptions with nulls of the same length, so
        // indexing by page stays in range, and setText(null) shows empty text.
        descriptions = new String[imageResIds.length];
    }

    /**
     * descriptions must have at least as many entries as imageResIds, or instantiateItem throws
     * for the later pages.
     */
    public UpgradePagerAdapter(Context context, int imageResIds[], String[] descriptions) {
        this.context = context;
        this.imageResIds = imageResIds;
        this.descriptions = descriptions;
    }

    @Override
    public int getCount() {
        return imageResIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // context must be an Activity, since the inflater is taken from it through a cast; any
        // other Context type fails with ClassCastException.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // It is inflated against the container with attachToRoot false so its layout params suit
        // the pager, then added explicitly below.
        View view = inflater.inflate(R.layout.upgrade_item_layout, container, false);
        ImageView imageView = view.findViewById(R.id.iv_upgrade_img);
        TextView textView=view.findViewById(R.id.tvDesc);
        imageView.setImageResource(imageResIds[position]);
       textView.setText(descriptions[position]);
        container.addView(view);
        return view;
    }
}
