/*
 * Pager listener for the upgrade screen that reacts only to page selection. It stores the selected
 * position as the current page and then updates the indicators for it, leaving the scroll
 * callbacks empty.
 */
package app.activity.listeners;

import androidx.viewpager.widget.ViewPager;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.activity.UpgradeActivity;

public class UpgradePageChangeListener implements ViewPager.OnPageChangeListener {

    public final UpgradeActivity upgradeActivity;

    public UpgradePageChangeListener(UpgradeActivity upgradeActivity) {

        this.upgradeActivity = upgradeActivity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int pos) {

        UpgradeActivity.setCurrentPage(upgradeActivity, pos);
        UpgradeActivity.updateIndicators(upgradeActivity, pos);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
