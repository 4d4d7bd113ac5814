/*
 * Robolectric tests of what the full product unlocks and when the upsell dialog appears. A paid
 * recommendation opens the upsell instead of a test, and buying fails while billing owns nothing.
 * The offer shows only on launch number PopupManager.OFFER_FREQUENCY, and a promo extra shows its
 * own text once. An owned full-version purchase hides the offer and lets the paid test start.
 * After each test, the billing test state is cleared so that ownership does not carry into the
 * next one.
 */
package com.zalladex.grammarlib;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zalladex.grammarlib.activity.dialog.DialogPromoImage;
import com.zalladex.grammarlib.activity.main.MainActivity;
import com.zalladex.grammarlib.activity.test.TestActivity;
import com.zalladex.grammarlib.config.PopupManager;
import com.zalladex.grammarlib.config.ProdManager;
import com.zalladex.grammarlib.config.PurchaseManager;
import com.zalladex.grammarlib.model.TestRecommendationBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import billing.BillingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FullProductTest {

    @After
    public void unpaid() {
        BillingService.clearForTest();
    }

    /**
     * Returns a promo dialog only while it is still showing, so one dismissed earlier in the test
     * does not count; otherwise returns null.
     */
    private static DialogPromoImage upsellShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DialogPromoImage && dialog.isShowing()) return (DialogPromoImage) dialog;
        }
        return null;
    }

    private static String offerText(Dialog upsell) {
        return ((TextView) upsell.findViewById(R.id.TextOffer)).getText().toString();
    }

    /**
     * Moves the sheet to the paid Conditionals and taps Start.
     */
    private static Intent startPaidRecommendation(MainActivity main) throws Exception {
        TestRecommendationBuilder builder = TestRecommendationBuilder.getInstance();
        // Waits until the async build has posted six recommendations; the loop below needs at
        // least one of them to be paid, or it would not end.
        TestSupport.waitFor(() -> builder.getCount() == 6);
        while (!builder.getRecommendation().isPaid()) builder.next();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        main.findViewById(R.id.ButtonStartTest).performClick();
        // Null when the tap started no activity, which is the case when the upsell opens instead.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void paidRecommendationOpensUpsellAndBuyingFailsWithoutBilling() throws Exception {
        MainActivity main = TestSupport.launchMain(null);
        ShadowDialog.reset();
        assertNull(startPaidRecommendation(main));
        DialogPromoImage upsell = upsellShown();
        assertEquals("Get the full version: every test and every animal of the zoo.", offerText(upsell));

        upsell.findViewById(R.id.ButtonBuyPromo).performClick();
        assertEquals("The purchase did not go through.", offerText(upsell));
        // The failed purchase leaves the product unpaid.
        assertFalse(ProdManager.hasFullProduct());
        upsell.findViewById(R.id.ButtonNo).performClick();
        assertFalse(upsell.isShowing());
    }

    @Test
    public void offerPopsUpOnEveryFifthLaunchOnly() {
        // Runs one launch past the frequency so that the launch after the offer launch is checked
        // too; only launch number OFFER_FREQUENCY may show the offer.
        for (int launch = 1; launch <= PopupManager.OFFER_FREQUENCY + 1; launch++) {
            ShadowDialog.reset();
            TestSupport.launchMain(null);
            assertEquals("launch " + launch, launch == PopupManager.OFFER_FREQUENCY, upsellShown() != null);
        }
    }

    @Test
    public void promoExtraShowsThePromoOnce() {
        // Brings the count to just before the offer launch, so the launch carrying the promo extra
        // is the offer launch.
        for (int launch = 1; launch < PopupManager.OFFER_FREQUENCY; launch++) TestSupport.launchMain(null);
        Intent intent = new Intent(TestSupport.context(), MainActivity.class).putExtra("promo", "SPRING");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertEquals("Promo SPRING: get the full version.", offerText(upsellShown()));
        ShadowDialog.reset();
        // The same activity coming back to the front must not show the promo again, and neither
        // may the next launch.
        main.pause().stop().restart().resume(); // back on the main screen in the same (offer) launch
        TestSupport.idle();
        assertNull(upsellShown());
        TestSupport.launchMain(null);
        assertNull(upsellShown());
    }

    @Test
    public void fullProductOnlyWithAnOwnedPurchase() throws Exception {
        TestSupport.launchMain(null);
        assertFalse(ProdManager.hasFullProduct()); // no purchase, no key

        // Marks the full version as owned in the billing test state; unpaid() clears it after the
        // test.
        BillingService.setOwnedForTest(PurchaseManager.PRODUCT_FULL_VERSION);
        // Starts at 2 because the launch above was the first, so the launch after the loop is the
        // OFFER_FREQUENCY-th.
        for (int launch = 2; launch < PopupManager.OFFER_FREQUENCY; launch++) TestSupport.launchMain(null);
        ShadowDialog.reset();
        MainActivity main = TestSupport.launchMain(null); // the fifth launch: no offer with the full product
        assertTrue(ProdManager.hasFullProduct());
        assertNull(upsellShown());
        // With the product owned, the paid recommendation starts the test instead of the upsell.
        assertEquals(TestActivity.class.getName(), startPaidRecommendation(main).getComponent().getClassName());
    }
}
