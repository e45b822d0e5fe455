/*
 * Pager listener for the premium upgrade screen that reacts only to page selection. It records the
 * position as the current page and passes it to highlightIndicator, leaving the scroll callbacks
 * empty.
 */
package app.activity.listeners;

import androidx.viewpager.widget.ViewPager;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.UpgradePrimiumAcitivity;

public class UpgradePrimiumPageChangeListener implements ViewPager.OnPageChangeListener {

    public final UpgradePrimiumAcitivity upgradePrimiumActivity;

    public UpgradePrimiumPageChangeListener(UpgradePrimiumAcitivity upgradePrimiumActivity) {

        this.upgradePrimiumActivity = upgradePrimiumActivity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int pos) {

        // ViewPager also calls onPageSelected when setCurrentItem changes the page, so the slide
        // task's automatic moves pass through here as well as swipes.
        UpgradePrimiumAcitivity.setCurrentPage(upgradePrimiumActivity, pos);
        upgradePrimiumActivity.highlightIndicator(pos);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
