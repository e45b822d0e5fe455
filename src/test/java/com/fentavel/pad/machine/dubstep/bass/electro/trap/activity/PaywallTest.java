/*
 * Each test starts with monthly and yearly prices seeded in PrefsHelper, then builds one of the
 * four purchase screens with no store attached. The checks cover the price and savings texts, the
 * ViewPager's timed paging, plan selection and where close leads. Every purchase button must leave
 * the user unpaid: is_ads_removed stays false, nothing is started and the screen stays open.
 */
package com.fentavel.pad.machine.dubstep.bass.electro.trap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fentavel.pad.machine.dubstep.bass.electro.trap.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.PrefsHelper;

/** The paywalls with no store: prices from the splash's check, pages cycling, purchases unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    @Before
    public void storedPrices() {
        // Seeded before each test because the screens read the prices at setup; the empty-price
        // test overwrites price_month.
        PrefsHelper.setString(RuntimeEnvironment.getApplication(), "price_month", "$9.99");
        PrefsHelper.setString(RuntimeEnvironment.getApplication(), "price_year", "$59.99");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Checks the three signs a purchase would leave: the ads-removed flag, a started activity and
     * a finishing screen.
     */
    private static void assertUnpaid(Activity a) {
        assertFalse(PrefsHelper.getBoolean2(a, "is_ads_removed"));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void upgradeShowsPricesAndSavingsCyclesAndPurchaseStaysUnpaid() {
        UpgradeActivity a = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        assertEquals("$9.99", text(a, R.id.tvMonthAmt));
        assertEquals("$4.92/mo*", text(a, R.id.tvOneMonthPrice));
        assertEquals("- save 45%", text(a, R.id.tv_value_offer));
        assertEquals("-75%", text(a, R.id.tv_offer_standard));

        ViewPager pager = a.findViewById(R.id.viewPagerItem);
        // The pager moves on its own timer; the pages asserted at 3 s and 9 s pin that timing.
        idle(3000);
        assertEquals(1, pager.getCurrentItem());
        idle(6000);
        assertEquals(0, pager.getCurrentItem());

        a.findViewById(R.id.cl_value).performClick();
        a.findViewById(R.id.tv_free_trial).performClick();
        assertUnpaid(a);
    }

    @Test
    public void upgradeWithoutStoredPricesHidesTheOffers() {
        PrefsHelper.setString(RuntimeEnvironment.getApplication(), "price_month", "");
        UpgradeActivity a = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        // With no monthly price, both offer views are hidden; isShown also counts hidden parents.
        assertFalse(a.findViewById(R.id.tv_value_offer).isShown());
        assertFalse(a.findViewById(R.id.iv_standard_off).isShown());
    }

    @Test
    public void premiumShowsPricesCyclesAndPurchaseStaysUnpaid() {
        UpgradePrimiumAcitivity a = Robolectric.buildActivity(UpgradePrimiumAcitivity.class).setup().get();
        assertEquals("$9.99", text(a, R.id.tvMonth));
        assertEquals("$59.99", text(a, R.id.tvYear));
        assertEquals("SAVE 45%", text(a, R.id.tvTextSave));
        assertEquals("$5/month", text(a, R.id.tvPerMon));

        ViewPager pager = a.findViewById(R.id.viewPagerItem);
        // Every 6 s the premium pager moves one page, through 1, 2 and 3 and back to 0, so it has
        // four pages.
        for (int page : new int[]{1, 2, 3, 0}) {
            idle(6000);
            assertEquals(page, pager.getCurrentItem());
        }

        a.findViewById(R.id.lyYear).performClick();
        // Tapping the year plan selects plan 1.
        assertEquals(1, a.selectedPlan);
        a.findViewById(R.id.fmContinue).performClick();
        assertUnpaid(a);
    }

    @Test
    public void fullAccessBackOpensDiscountOnFibonacciVisits() {
        List<Integer> discountVisits = new ArrayList<>();
        // Each visit builds a fresh activity, so the visit count that picks the discount must
        // persist outside it; visits 1, 3, 5 and 8 lead to DiscountActivity, the rest to the sound
        // list.
        for (int visit = 1; visit <= 8; visit++) {
            FullAccessActivity a = Robolectric.buildActivity(FullAccessActivity.class).setup().get();
            a.findViewById(R.id.ic_close).performClick();
            assertTrue(a.isFinishing());
            String next = shadowOf(a).getNextStartedActivity().getComponent().getClassName();
            if (next.equals(DiscountActivity.class.getName())) {
                discountVisits.add(visit);
            } else {
                assertEquals(SoundListActivity.class.getName(), next);
            }
        }
        assertEquals(List.of(1, 3, 5, 8), discountVisits);
    }

    @Test
    public void fullAccessAndDiscountPurchasesStayUnpaid() {
        FullAccessActivity full = Robolectric.buildActivity(FullAccessActivity.class).setup().get();
        full.findViewById(R.id.btnJoinFree).performClick();
        // Idling 3 s lets any delayed work after the click run before the unpaid check.
        idle(3000);
        assertUnpaid(full);

        DiscountActivity discount = Robolectric.buildActivity(DiscountActivity.class).setup().get();
        discount.findViewById(R.id.btnJoinFree).performClick();
        assertUnpaid(discount);
        // Closing the discount screen opens the sound list and finishes.
        discount.findViewById(R.id.ic_close).performClick();
        Intent next = shadowOf(discount).getNextStartedActivity();
        assertEquals(SoundListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(discount.isFinishing());
    }
}
