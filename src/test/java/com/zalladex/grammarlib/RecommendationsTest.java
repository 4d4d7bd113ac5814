/*
 * Drives the main screen's recommendation bottom sheet under Robolectric and checks the
 * TestRecommendationBuilder singleton that feeds it. Before every test a fresh MainActivity is
 * launched and the sheet is left collapsed. Helpers read text views, click after moving the shadow
 * clock forward, and fake horizontal swipes over the drawer. The sheet tests step through, swipe
 * and start recommendations, then compare the shown index, names and started intents with the
 * builder's count. The builder test seeds plan results into the database and checks ordering,
 * wrap-around and removal directly.
 */
package com.zalladex.grammarlib;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zalladex.grammarlib.activity.dialog.DialogPromoImage;
import com.zalladex.grammarlib.activity.main.MainActivity;
import com.zalladex.grammarlib.activity.test.TestActivity;
import com.zalladex.grammarlib.config.Constants;
import com.zalladex.grammarlib.config.ContentLoader;
import com.zalladex.grammarlib.config.LangManager;
import com.zalladex.grammarlib.model.Test;
import com.zalladex.grammarlib.model.TestRecommendationBuilder;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendationsTest {
    private MainActivity main;
    private BottomSheetBehavior<View> sheet;
    /**
     * The builder is the shared instance, so its count after a tap reflects the same list the
     * sheet displays.
     */
    private final TestRecommendationBuilder builder = TestRecommendationBuilder.getInstance();

    /**
     * Waiting for the collapsed state means every test begins from the same sheet position before
     * its first assertion reads the header texts.
     */
    @Before
    public void launch() throws Exception {
        main = TestSupport.launchMain(null);
        sheet = BottomSheetBehavior.from(main.findViewById(R.id.BottomSheet));
        TestSupport.waitFor(() -> sheet.getState() == BottomSheetBehavior.STATE_COLLAPSED);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Each click is preceded by a one-second advance of Robolectric's clock, so consecutive taps
     * are spaced in uptime. Each is followed by idling the main looper, so posted UI updates are
     * visible to the next assertion.
     */
    private void tap(int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        main.findViewById(id).performClick();
        TestSupport.idle();
    }

    /**
     * Sends a down at fromX and an up at toX at the same height. A fromX smaller than toX is a
     * left-to-right swipe, which the sheet treats as previous; the reverse is next.
     */
    private void swipe(float fromX, float toX) {
        View drawer = main.findViewById(R.id.ContBottomDrawer);
        float y = main.findViewById(R.id.ContRecommendation).getTop() + 5; // over text, not over a button
        long now = SystemClock.uptimeMillis();
        // Both events share the down time now; the up is stamped 100 ms later, giving the gesture
        // a short duration.
        drawer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        drawer.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, y, 0));
        TestSupport.idle();
    }

    /**
     * Starts collapsed at item 1 of 6. The header tap expands the sheet, five next taps reach 6/6,
     * and two swipes go back to 5/6 and forward to 6/6 again.
     */
    @org.junit.Test
    public void sheetWalksThroughAndStartsRecommendations() {
        assertEquals("You have not taken this test yet.", text(R.id.TextReason));
        assertEquals("1/6", text(R.id.TextNextIndex));
        assertEquals("Nouns", text(R.id.TextGroupName));
        assertEquals("Plural of nouns", text(R.id.TextQSName));

        tap(R.id.ContRecommendationHeader);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        // i runs from 2 to 6, one tap per step, so after the loop the sheet shows 6/6.
        for (int i = 2; i <= 6; i++) {
            tap(R.id.ContNextRecommendation);
            assertEquals(i + "/6", text(R.id.TextNextIndex));
        }
        swipe(10, 300); // left to right: previous
        assertEquals("5/6", text(R.id.TextNextIndex));
        swipe(300, 10); // right to left: next
        assertEquals("6/6", text(R.id.TextNextIndex));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ImgRecomCart).getVisibility()); // Conditionals is paid

        // a paid set without the full product opens the upsell and keeps the list
        tap(R.id.ButtonStartTest);
        // Starting the sixth item opens DialogPromoImage instead of an activity, and the builder
        // still holds all 6.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogPromoImage);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(6, builder.getCount());

        // a free one starts its test and leaves the list
        tap(R.id.ContNextRecommendation);
        tap(R.id.ButtonStartTest);
        // The intent must target TestActivity and carry a Test whose only code is NOUN_PLURAL. It
        // must also name the caller as "class " plus MainActivity's name and set
        // FLAG_ACTIVITY_NO_HISTORY.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(List.of("NOUN_PLURAL"), ((Test) started.getSerializableExtra(Constants.BUNDLE_OBJ_TEST)).getCodes());
        assertEquals("class " + MainActivity.class.getName(), started.getStringExtra("class"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
        // Starting removes that recommendation: the count drops from 6 to 5 and the sheet
        // refreshes to the new first item, Articles, at 1/5.
        assertEquals(5, builder.getCount());
        assertEquals("1/5", text(R.id.TextNextIndex)); // the sheet shows what Start now launches
        assertEquals("Articles", text(R.id.TextQSName));

        // back collapses the expanded sheet first
        main.onBackPressed();
        TestSupport.idle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        assertFalse(main.isFinishing());
    }

    /**
     * While collapsed, a right-to-left swipe advances the builder to item 2. Expanding afterwards
     * must refresh index and name, so that Start opens NOUN_ARTICLES, the item now shown.
     */
    @org.junit.Test
    public void expandingAfterASwipeShowsWhatStartOpens() {
        swipe(300, 10); // collapsed: only the reason line follows
        tap(R.id.ContRecommendationHeader);
        assertEquals("2/6", text(R.id.TextNextIndex));
        assertEquals("Articles", text(R.id.TextQSName));
        tap(R.id.ButtonStartTest);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(List.of("NOUN_ARTICLES"), ((Test) started.getSerializableExtra(Constants.BUNDLE_OBJ_TEST)).getCodes());
    }

    /**
     * Switching to language "xx" and invalidating ContentLoader leaves no readable content. Start
     * then launches nothing and keeps all 6 recommendations.
     */
    @org.junit.Test
    public void unreadableContentLeavesTheListAndStartsNothing() {
        tap(R.id.ContRecommendationHeader);
        LangManager.getInstance().setCurrentLanguage("xx"); // no content file for it
        ContentLoader.invalidate();
        tap(R.id.ButtonStartTest);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(6, builder.getCount());
    }

    /**
     * Two plan tests dated a day back are seeded. Plural, with 0 errors of 20, reaches the best
     * grade and drops out. Articles, with 6 of 20 (70 %), stays in first place with its
     * last-result reason, so the rebuilt list has 5 items.
     */
    @org.junit.Test
    public void builderRules() throws Exception {
        long yesterday = System.currentTimeMillis() - 86_400_000L;
        TestSupport.addPlanTest("Plural", "NOUN_PLURAL", yesterday, 0, 20, 60);  // best grade: not recommended
        TestSupport.addPlanTest("Articles", "NOUN_ARTICLES", yesterday, 6, 20, 60); // 70 %: below best
        // The completion callback is empty here; the test instead polls getCount until it reaches
        // 5.
        builder.initRecomendationsAsync(() -> { });
        TestSupport.waitFor(() -> builder.getCount() == 5);

        List<String> items = new ArrayList<>();
        // The loop advances with next once per item, so after getCount steps the index has wrapped
        // back to 0, which the following assertion relies on.
        for (int i = 0; i < builder.getCount(); i++, builder.next())
            items.add(builder.getRecommendation().getCode() + ": " + builder.getRecommendation().getReason());
        assertEquals(List.of("NOUN_ARTICLES: Your last result: C (6 errors of 20).",
                "NOUN_IRREGULAR: You have not taken this test yet.", "VERB_PAST: You have not taken this test yet.",
                "VERB_PERFECT: You have not taken this test yet.", "VERB_CONDITIONAL: You have not taken this test yet."), items);

        // moving past either end goes round
        assertEquals(0, builder.getIndex());
        // From index 0, previous wraps to the last index, 4, and next wraps from 4 back to 0.
        builder.previous();
        assertEquals(4, builder.getIndex());
        builder.next();
        assertEquals(0, builder.getIndex());

        // removing by index keeps the position on the next item; by code, on the same item
        builder.next();
        builder.remove(1);
        assertEquals("VERB_PAST", builder.getRecommendation().getCode());
        builder.remove("NOUN_ARTICLES");
        assertEquals("VERB_PAST", builder.getRecommendation().getCode());
        // With VERB_CONDITIONAL gone, two items remain. Removing at the current index twice
        // empties the list, after which getRecommendation returns null.
        builder.remove("VERB_CONDITIONAL");
        builder.remove(builder.getIndex());
        builder.remove(builder.getIndex());
        assertEquals(0, builder.getCount());
        assertNull(builder.getRecommendation());
    }

    /**
     * Launching with BUNDLE_QS_CODE_LAUNCHED set to NOUN_PLURAL yields 5 recommendations with
     * NOUN_ARTICLES first, so the set the app was opened from is left out.
     */
    @org.junit.Test
    public void theSetLaunchedFromIsDropped() throws Exception {
        Bundle extras = new Bundle();
        extras.putString(Constants.BUNDLE_QS_CODE_LAUNCHED, "NOUN_PLURAL");
        TestSupport.launchMain(extras);
        TestSupport.waitFor(() -> builder.getCount() == 5);
        assertEquals("NOUN_ARTICLES", builder.getRecommendation().getCode());
    }
}
