/*
 * Runs the app's main menu screen, which routes taps on its menu tiles to other activities and
 * hosts a bottom-sheet drawer of recommended tests. onCreate picks a layout, wires the tiles,
 * builds the drawer, starts recommendation loading, starts one background executor for startup
 * work and shows a first-run or info dialog. The drawer state lives in recommendationBuilder and
 * bottomDrawerBehavior, which the drawer callback, the swipe listener, onClick and onResume all
 * share. onCreate calls buildRecommendationDrawer before initRecommendation, so the views and
 * behavior the load listener touches are already assigned. A cup image flips on a repeating
 * Handler callback that onDestroy cancels.
 */
package com.zalladex.grammarlib.activity.main;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.widget.NestedScrollView;

import com.easyandroidanimations.library.FlipHorizontalAnimation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zalladex.grammarlib.AnalyticsManager;
import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.activity.BaseActivity;
import com.zalladex.grammarlib.activity.apps.AppsActivity;
import com.zalladex.grammarlib.activity.common.RelativeLayoutTouchListener;
import com.zalladex.grammarlib.activity.game.GameMainActivity;
import com.zalladex.grammarlib.activity.results.ResultsActivity;
import com.zalladex.grammarlib.activity.stats.StatsTabsContainerActivity;
import com.zalladex.grammarlib.activity.test.TestActivity;
import com.zalladex.grammarlib.activity.test.TestDescriptorActivity;
import com.zalladex.grammarlib.activity.test.TestDescriptorActivityWithTabs;
import com.zalladex.grammarlib.activity.testplan.TestPlanActivity;
import com.zalladex.grammarlib.activity.zoo.ZooListActivity;
import com.zalladex.grammarlib.config.ActivationKeyManager;
import com.zalladex.grammarlib.config.AppManager;
import com.zalladex.grammarlib.config.AppStoreManager;
import com.zalladex.grammarlib.config.Constants;
import com.zalladex.grammarlib.config.ContentLoader;
import com.zalladex.grammarlib.config.LicenceManager;
import com.zalladex.grammarlib.config.NotificationPermissionManager;
import com.zalladex.grammarlib.config.PopupManager;
import com.zalladex.grammarlib.config.ProdManager;
import com.zalladex.grammarlib.config.PromoManager;
import com.zalladex.grammarlib.config.PurchaseManager;
import com.zalladex.grammarlib.config.ZooManager;
import com.zalladex.grammarlib.config.enums.EnumAppInfo;
import com.zalladex.grammarlib.config.enums.EnumOffers;
import com.zalladex.grammarlib.config.enums.EnumTestType;
import com.zalladex.grammarlib.config.firebase.FirebaseConfigManager;
import com.zalladex.grammarlib.db.DBUpgradeData;
import com.zalladex.grammarlib.db.TestPlanTestDAO;
import com.zalladex.grammarlib.lib.Helper;
import com.zalladex.grammarlib.lib.MaterialBadgeTextView;
import com.zalladex.grammarlib.lib.SoundPoolPlayer;
import com.zalladex.grammarlib.model.MyAppXSell;
import com.zalladex.grammarlib.model.Test;
import com.zalladex.grammarlib.model.TestAggrInfo;
import com.zalladex.grammarlib.model.TestFactory;
import com.zalladex.grammarlib.model.TestRecommendation;
import com.zalladex.grammarlib.model.TestRecommendationBuilder;
import com.zalladex.grammarlib.net.AbstractServerInfoManager;
import com.zalladex.grammarlib.net.DataSyncManager;
import com.zalladex.grammarlib.net.ServerInfoManager;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements the click listener itself, so a single onClick tells all tiles and drawer buttons
 * apart by view id.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Arrow on the drawer header: expand-less while the sheet is collapsed, expand-more while it
     * is expanded.
     */
    private ImageView imgBottomDrawer;

    /**
     * Only passes the result on to the base class; no request code is handled here.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
    }

    public void onClick(View v) {
        // mis-clicking prevention, using threshold of 500 ms
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500){
            return;
        }
        // The timestamp is updated only for accepted taps, so the 500 ms window is measured from
        // the last tap that was acted on.
        mLastClickTime = SystemClock.elapsedRealtime();

        if (v.getId() == R.id.ContLearn) {
            Intent intent = new Intent(this, TestDescriptorActivity.class);
            intent.putExtra(Constants.BUNDLE_PICKED_OPTION, true); // module - true, exam - false
            startActivityWithAnim(intent);
        } else if (v.getId() == R.id.ContTest) {
            Intent intent = null;
            // With AppLib.HIDE_TESTCLASSES set, exam mode uses the same plain descriptor screen as
            // Learn instead of the tabbed one.
            if (AppLib.HIDE_TESTCLASSES)
                intent = new Intent(this, TestDescriptorActivity.class);
            else
                intent = new Intent(this, TestDescriptorActivityWithTabs.class);
            intent.putExtra(Constants.BUNDLE_PICKED_OPTION, false); // module - true, exam - false
            startActivityWithAnim(intent);
        } else if (v.getId() == R.id.ContResults) {
            startActivityWithAnim(new Intent(this, ResultsActivity.class));
        } else if (v.getId() == R.id.ContStats) {
            startActivityWithAnim(new Intent(this, StatsTabsContainerActivity.class));
        } else if (v.getId() == R.id.ContChampionship) {
            startActivityWithAnim(new Intent(this, GameMainActivity.class));
        } else if (v.getId() == R.id.ContTestPlan) {
            Intent intent = new Intent(this, TestPlanActivity.class);
            // Opens the plan at position 1 when the last setBadgeNumber call, made in onResume,
            // counted at least one test for today, and at position 0 otherwise.
            intent.putExtra(Constants.BUNDLE_POSITION_ID, todayTestCount > 0 ? 1 : 0);
            startActivityWithAnim(intent);
        } else if (v.getId() == R.id.ContApps) {
            startActivityWithAnim(new Intent(this, AppsActivity.class));
        } else if (v.getId() == R.id.ContMyZoo) {
            startActivityWithAnim(new Intent(this, ZooListActivity.class));
        } else if (v.getId() == R.id.ButtonBuy) {
            showUpSell("", true);
        } else if (v.getId() == R.id.ButtonRate) {
            // The rate choice is stored before the store listing for this package is opened.
            getPrefManager().setRateUs(Constants.RATE_US_YES);
            AppStoreManager.openAppStore(this, getPackageName());
        } else if (v.getId() == R.id.ContNextRecommendation) {
            // Behaves like a right-to-left swipe; a null builder needs no check here because
            // showRecommendation starts initialization in that case.
            showRecommendation(SWIPE_NEXT);
        } else if (v.getId() == R.id.ContRecommendation) {
            // nothing
        } else if (v.getId() == R.id.ContRecommendationHeader) {
            // Any state other than collapsed, including expanded and hidden, is sent to collapsed,
            // so a header tap on a hidden sheet also brings it to peek height.
            if (bottomDrawerBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomDrawerBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                bottomDrawerBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        } else if (v.getId() == R.id.ButtonStartTest) {
            launchRecommendationTest();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The menu state is refreshed before the popup decision, so purchases made on other
        // screens are reflected first.
        updateUIOnResume();

        // startWithPromo is handed over once and then cleared, so a promo from the launch intent
        // affects only the first resume after onCreate.
        EnumOffers offer = popupManager.displayPopup(startWithPromo);
        startWithPromo = false;
        // When an offer is shown, the notification-permission check is skipped for this resume.
        if (offer != null) {
            showUpSell("", false);
        } else {
            checkNotificationPermissionInOnResume();
        }
    }

    private void checkNotificationPermissionInOnResume() { // ask permission every 3 launches of tests
        int testLaunchCount = getPrefManager().getTestsLaunchedCount();
        // Skips when no test has been launched yet, or when permission was already asked at this
        // same launch count, so resuming again without a new test launch does not ask twice.
        if (startWithPromo || testLaunchCount <= 0 || testLaunchCount == getPrefManager().getLastTestCountNotificationPermissionAsked()) {
            return;
        }
        // Example: counts 3, 6 and 9 ask, 4 and 5 do not. The count is stored before asking, so a
        // later resume at count 3 returns early at the check above.
        if (testLaunchCount%3 == 0) {
            getPrefManager().setLastTestCountNotificationPermissionAsked(testLaunchCount);
            NotificationPermissionManager.checkNotificationPermission(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init();

        // Both layouts must contain every id that buildView and buildRecommendationDrawer look up,
        // because those lookups are used without null checks.
        if (appManager.hideTheory()) {
            setContentView(R.layout.activity_main_plan_top);
        } else {
            setContentView(R.layout.activity_main);
        }

        Bundle extras = getIntent().getExtras();
        // Without extras, qsCodeLaunched stays null and startWithPromo stays false.
        if (extras != null) {
            qsCodeLaunched = extras.getString(Constants.BUNDLE_QS_CODE_LAUNCHED);
            startWithPromo = extras.getBoolean(Constants.BUNDLE_WITH_PROMO);
            String promo = extras.getString("promo");
            // A "promo" extra is persisted through PromoManager and forces startWithPromo to true
            // even if BUNDLE_WITH_PROMO was false or missing.
            if (promo != null) {
                PromoManager.getInstance().persist(promo);
                startWithPromo = true;
            }
        }

        getMyActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME);

        // Order matters: the drawer views and bottomDrawerBehavior must exist before
        // initRecommendation, whose listener sets the sheet state and icon.
        buildView();
        buildRecommendationDrawer();
        initRecommendation();

        // permitAll lifts StrictMode thread checks for the main thread from here on, so disk or
        // network calls made later on this thread are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The popup manager must be built here because onResume, which runs after onCreate, calls
        // displayPopup on it.
        popupManager = new PopupManager();
        popupManager.setOfferTrigger();

        initInapp(true);

        // getLaunchedCount is read before appLaunched increments it, so on the very first launch
        // it is 0 and a first-run dialog is shown. Later launches get the info dialog unless a
        // language-change first-run flag is set.
        if ((getPrefManager().getLaunchedCount() >= 1) && !getPrefManager().isFRWLanguageChange()) {
            appInfoDialog();
        } else {
            if (appManager.hideTheory())
                fRWDialog(EnumAppInfo.FRW_NO_THEORY);
            else
                fRWDialog(EnumAppInfo.FRW);
        }

        appLaunched();
        runOnceInThread();
    }

    private void appLaunched() {
        // The returned instance is not used; the call only makes the analytics singleton available
        // before anything else asks for it.
        AnalyticsManager.getInstance();
        getPrefManager().setAppLastLaunchDateTime();
        getPrefManager().addLaunchedCount();
    }

    /**
     * Runs startup work off the main thread, one task after another in the listed order. Each
     * onCreate creates a new executor, which shuts down once its task is done.
     */
    private void runOnceInThread() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        // The calls in this task run one after another on the single worker thread; if one of them
        // throws, the later ones in the task do not run.
        executor.execute(() -> {
            // some long running task in background...
            NotificationPermissionManager.setNotificationsPreferencesSettings();
            LicenceManager.getInstance().checkLicenceInNeighbourApps();
            FirebaseConfigManager.getInstance();
            ActivationKeyManager.getInstance().updateProduct();

            // The local database upgrade runs before aggregate info is fetched and before server
            // sync, so both work on the upgraded data.
            new DBUpgradeData().executeDataUpgrade();
            TestAggrInfo.fetchLastAggrInfoFromServer();
            // Both callbacks are empty, so the outcome of synchronize does not change this screen.
            AbstractServerInfoManager.OnServerInfoReceivedListener listener = new AbstractServerInfoManager.OnServerInfoReceivedListener() {
                @Override
                public void onReceived() {
                }

                @Override
                public void onError() {
                }
            };
            // this inside the lambda still refers to MainActivity, so the server manager gets the
            // activity as its context.
            ServerInfoManager serverInfoManager = new ServerInfoManager(this);
            serverInfoManager.setOnServerInfoReceivedListener(listener);
            serverInfoManager.synchronize();

            DataSyncManager.getInstance().sync4ParentConnect();
            PurchaseManager.getInstance().storeQueuedPurchases();
            SoundPoolPlayer.getInstance().preLoadAll();

            handler.post(() -> {
            });
        });
        // shutdown stops the executor from taking new tasks but lets the submitted task run to
        // completion, and it does not block onCreate.
        executor.shutdown();
    }

    /**
     * Looks up each menu tile and its texts, attaches this activity as click listener, applies the
     * app typefaces and hides every tile description.
     */
    private void buildView() {
        rlLearn = findViewById(R.id.ContLearn);
        rlLearn.setOnClickListener(this);

        rlTest = findViewById(R.id.ContTest);
        rlTest.setOnClickListener(this);
        // The Learn tile is hidden when theory is hidden, though its click listener stays
        // attached.
        if (appManager.hideTheory()) {
            rlLearn.setVisibility(View.GONE);
        }

        rlResults = findViewById(R.id.ContResults);
        rlResults.setOnClickListener(this);

        rlStats = findViewById(R.id.ContStats);
        rlStats.setOnClickListener(this);

        rlTestPlan = findViewById(R.id.ContTestPlan);
        rlTestPlan.setOnClickListener(this);

        rlApps = findViewById(R.id.ContApps);
        rlApps.setOnClickListener(this);
        MyAppXSell appXSell = ContentLoader.getApps();
        // The Apps tile is made visible only when the loaded app list is non-empty and
        // cross-selling is not hidden; otherwise it keeps the visibility given in the layout.
        if (appXSell != null && appXSell.getApps().size() > 0) {
            if (!AppLib.HIDE_APPSXSELL){
               rlApps.setVisibility(View.VISIBLE);
            }
        }

        rlChampionship = findViewById(R.id.ContChampionship);
        rlChampionship.setOnClickListener(this);
        if (AppLib.HIDE_CHAMPIONSHIP) {
            rlChampionship.setVisibility(View.GONE);
        }

        rlMyZoo = findViewById(R.id.ContMyZoo);
        // A disabled zoo tile gets no listener and is hidden; updateUIOnResume repeats this check
        // on each resume and attaches the listener once the zoo is enabled.
        if (zooManager.isZooEnabled()) {
            rlMyZoo.setOnClickListener(this);
        } else {
            rlMyZoo.setVisibility(View.GONE);
        }

        tvLearn = findViewById(R.id.TextViewLearn);
        tvLearn.setTypeface(AppLib.typefaceNormal);
        tvLearnDesc = findViewById(R.id.TextViewLearnDesc);
        tvLearnDesc.setTypeface(AppLib.typefaceLite);
        tvLearnDesc.setVisibility(View.GONE);

        tvTest = findViewById(R.id.TextViewTest);
        tvTest.setTypeface(AppLib.typefaceNormal);
        tvTestDesc = findViewById(R.id.TextViewTestDesc);
        tvTestDesc.setTypeface(AppLib.typefaceLite);
        tvTestDesc.setVisibility(View.GONE);

        tvResults = findViewById(R.id.TextViewResults);
        tvResults.setTypeface(AppLib.typefaceNormal);
        tvResultsDesc = findViewById(R.id.TextViewResultsDesc);
        tvResultsDesc.setTypeface(AppLib.typefaceLite);
        tvResultsDesc.setVisibility(View.GONE);

        tvStats = findViewById(R.id.TextViewStats);
        tvStats.setTypeface(AppLib.typefaceNormal);
        tvStatsDesc = findViewById(R.id.TextViewStatsDesc);
        tvStatsDesc.setTypeface(AppLib.typefaceLite);
        tvStatsDesc.setVisibility(View.GONE);

        tvTestPlan = findViewById(R.id.TextViewTestPlan);
        tvTestPlan.setTypeface(AppLib.typefaceNormal);
        tvTestPlanDesc = findViewById(R.id.TextViewTestPlanDesc);
        tvTestPlanDesc.setTypeface(AppLib.typefaceLite);
        tvTestPlanDesc.setVisibility(View.GONE);

        tvApps = findViewById(R.id.TextViewApps);
        tvApps.setTypeface(AppLib.typefaceNormal);
        tvAppsDesc = findViewById(R.id.TextViewTestAppsDesc);
        tvAppsDesc.setTypeface(AppLib.typefaceLite);
        tvAppsDesc.setVisibility(View.GONE);

        tvChampionship = findViewById(R.id.TextViewChampionship);
        tvChampionship.setTypeface(AppLib.typefaceNormal);
        tvChampionshipDesc = findViewById(R.id.TextViewChampionshipDesc);
        tvChampionshipDesc.setText(R.string.t_championship_desc);
        tvChampionshipDesc.setTypeface(AppLib.typefaceLite);
        tvChampionshipDesc.setVisibility(View.GONE);

        badgeTestPlan = findViewById(R.id.BadgeTestPlan);

        bBuy = findViewById(R.id.ButtonBuy);
        bBuy.setOnClickListener(this);
        bBuy.setTypeface(AppLib.typefaceBold);
        bRate = findViewById(R.id.ButtonRate);
        bRate.setOnClickListener(this);
        bRate.setTypeface(AppLib.typefaceBold);
        // Both buttons start hidden; updateUIOnResume only hides them again when the full product
        // is owned.
        bBuy.setVisibility(View.GONE);
        bRate.setVisibility(View.GONE);


        final ImageView iCup = findViewById(R.id.ImgChampionship);
        // Created on the main thread in onCreate, so the handler runs the flips on the main looper
        // and may touch the cup view.
        cupHandler = new Handler();
        // Flips the cup once right away, then reposts itself to run every FLIP_CUP_INTERVAL ms
        // (3000 ms) on this thread's looper, until onDestroy removes it.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                FlipHorizontalAnimation flip = new FlipHorizontalAnimation(iCup);
                flip.animate();
                cupHandler.postDelayed(this, FLIP_CUP_INTERVAL);
            }
        };
        // Calling run directly gives the first flip at once; every later flip comes from
        // postDelayed.
        runnable.run();
    }

    /**
     * Sets up the recommendation drawer's texts, its start button and next arrow, the bottom-sheet
     * behavior with its state callback, and swipe handling on the drawer area.
     */
    private void buildRecommendationDrawer() {
        TextView tHeader = findViewById(R.id.TextRecommendationHeader);
        tHeader.setTypeface(AppLib.typefaceBold);

        tRecomNextIndex = findViewById(R.id.TextNextIndex);
        tRecomNextIndex.setTypeface(AppLib.typefaceBold);

        tRecomGroupName = findViewById(R.id.TextGroupName);
        tRecomGroupName.setTypeface(AppLib.typefaceLite);
        tRecomQSName = findViewById(R.id.TextQSName);
        tRecomQSName.setTypeface(AppLib.typefaceBold);

        tRecomReason = findViewById(R.id.TextReason);
        tRecomReason.setTypeface(AppLib.typefaceLiteItalic);

        Button bStartTest = findViewById(R.id.ButtonStartTest);
        bStartTest.setTypeface(AppLib.typefaceBold);
        bStartTest.setOnClickListener(this);

        TextView tTurnOnOff = findViewById(R.id.TextRecomTurnOnOff);
        tTurnOnOff.setTypeface(AppLib.typefaceLiteItalic);

        imgBottomDrawer = findViewById(R.id.ImgBottomDrawer);

        imgRecomCart = findViewById(R.id.ImgRecomCart);
        imgRecomCart.setColorFilter(Helper.getColor(this, R.color.button2_color), PorterDuff.Mode.SRC_ATOP);

        rlNextRecommendation = findViewById(R.id.ContNextRecommendation);
        rlNextRecommendation.setOnClickListener(this);
        rlNextRecommendation.setVisibility(View.INVISIBLE);

        RelativeLayout contRecommendationHeader = findViewById(R.id.ContRecommendationHeader);
        contRecommendationHeader.setOnClickListener(this);

        // bottom drawer
        int panelHeaderHeight = (int) getResources().getDimension(R.dimen.recommendation_panel_header_height);
        NestedScrollView bottomSheet = findViewById(R.id.BottomSheet);
        bottomDrawerBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomDrawerBehavior.setPeekHeight(panelHeaderHeight);
        // The sheet starts hidden; it is moved to collapsed only when the recommendation load
        // finds at least one entry.
        bottomDrawerBehavior.setHideable(true);
        bottomDrawerBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomDrawerBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Dragging, settling and hidden states fall through, leaving the arrow icon and
                // the next arrow as they were.
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED: {
                        // 0 matches neither swipe constant. With a builder present, this call redraws
                        // the current recommendation; it only starts initialization when the builder is null.
                        showRecommendation(0);
                        imgBottomDrawer.setImageResource(R.drawable.ic_expand_more_white_24dp);
                        rlNextRecommendation.setVisibility(View.VISIBLE);
                        break;
                    }
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        imgBottomDrawer.setImageResource(R.drawable.ic_expand_less_white_24dp);
                        rlNextRecommendation.setVisibility(View.INVISIBLE);
                        break;
                    }
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
        RelativeLayout contBottomDrawer = findViewById(R.id.ContBottomDrawer);
        // onClick has no branch for this container's id, so a tap on it only updates the debounce
        // timestamp.
        contBottomDrawer.setOnClickListener(this);
        contBottomDrawer.setOnTouchListener(new RelativeLayoutTouchListener(new RelativeLayoutTouchListener.OnSwipeListener() {
            @Override
            public void onRightToLeft() {
                // Swipes are ignored until initRecommendation has assigned the builder.
                if (recommendationBuilder != null) {
                    showRecommendation(SWIPE_NEXT);
                }
            }

            @Override
            public void onLeftToRight() {
                if (recommendationBuilder != null) {
                    showRecommendation(SWIPE_PREV);
                }
            }

            @Override
            public void onTopToBottom() {
            }

            @Override
            public void onBottomToTop() {
            }
        }));
    }

    /**
     * The builder is assigned before the asynchronous load starts, so after this call
     * recommendationBuilder is non-null even while loading is still running.
     */
    private void initRecommendation() {
        recommendationBuilder = TestRecommendationBuilder.getInstance();
        recommendationBuilder.initRecomendationsAsync(new TestRecommendationBuilder.OnRecommendationInitListener() {
            @Override
            public void onInitCompleted() {
                // With no recommendations the sheet stays hidden and nothing else changes.
                if (recommendationBuilder.getCount() > 0) {
                    if (qsCodeLaunched != null) {
                        // Drops the entry whose code arrived in BUNDLE_QS_CODE_LAUNCHED, so that
                        // test is not offered again in this screen's drawer.
                        recommendationBuilder.remove(qsCodeLaunched);
                    }
                    // At this point the sheet is still hidden rather than collapsed, so
                    // showRecommendationUI fills the full card before the sheet is collapsed
                    // below.
                    showRecommendationUI();
                    bottomDrawerBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    imgBottomDrawer.setImageResource(R.drawable.ic_expand_less_white_24dp);
                }
            }
        });
    }

    /**
     * -1 (SWIPE_PREV) steps back, 1 (SWIPE_NEXT) steps forward, and any other value, such as 0,
     * just redraws the current recommendation.
     */
    private void showRecommendation(int swipe) {
        if (recommendationBuilder == null) {
            initRecommendation();
        } else {
            if (swipe == SWIPE_NEXT) {
                recommendationBuilder.next();
                showRecommendationUI();
            } else if (swipe == SWIPE_PREV) {
                recommendationBuilder.previous();
                showRecommendationUI();
            } else {
                showRecommendationUI();
            }
        }
    }

    private void showRecommendationUI() {
        TestRecommendation recommendation = recommendationBuilder.getRecommendation();
        // With no current recommendation, for example after the last one is removed, the whole
        // sheet is hidden.
        if (recommendation == null) {
            bottomDrawerBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            // A collapsed sheet shows only the header row, so only the reason text is refreshed;
            // the rest is filled when the sheet is in any other state.
            if (bottomDrawerBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                tRecomReason.setText(recommendation.getReason());
            } else {
                rlNextRecommendation.setVisibility(View.VISIBLE);
                // Shows a 1-based position: index 0 of 5 recommendations reads "1/5".
                tRecomNextIndex.setText(String.valueOf(recommendationBuilder.getIndex() + 1) + "/" + String.valueOf(recommendationBuilder.getCount()));
                tRecomGroupName.setText(recommendation.getCategory());
                tRecomQSName.setText(recommendation.getTestName());
                tRecomReason.setText(recommendation.getReason());

                // The cart icon marks a paid test while the full product is not owned, matching
                // the upsell check in launchRecommendationTest.
                if (recommendation.isPaid() && !ProdManager.hasFullProduct())
                    imgRecomCart.setVisibility(View.VISIBLE);
                else
                    imgRecomCart.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void launchRecommendationTest() {
        TestRecommendation recommendation = recommendationBuilder.getRecommendation();
        if (recommendation == null) return;

        // A paid test without the full product shows the upsell instead of starting, and the
        // recommendation stays in the list.
        if (recommendation.isPaid() && !ProdManager.hasFullProduct()) {
            showUpSell("", true);
            return;
        }

        try {
            // If createTest throws IOException, the catch below only prints the trace, so nothing
            // is removed from the list and no activity starts.
            Test test = new TestFactory(EnumTestType.EXAM).createTest(
                    recommendation.getTestName(), recommendation.getCategoryId(), recommendation.getCategoryIdType(),
                    Arrays.asList(recommendation.getCode()), recommendation.getQuestionCount(),
                    false, false, false);

            // The current entry is removed only after the test was built, and the drawer is
            // redrawn with whatever entry the builder then reports as current.
            int removed = recommendationBuilder.getIndex();
            recommendationBuilder.remove(removed);
            showRecommendationUI();

            Intent intent = new Intent(this, TestActivity.class);
            intent.putExtra(Constants.BUNDLE_OBJ_TEST, test);
            // Class.toString adds a "class " prefix. The extra therefore holds "class
            // com.zalladex.grammarlib.activity.main.MainActivity", not the bare class name.
            intent.putExtra("class", MainActivity.class.toString());
            // NO_HISTORY keeps the test activity out of the back stack once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivityWithAnim(intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the parts of the menu that other screens can change: purchase state, menu items,
     * the test-plan badge, an expanded drawer and the zoo tile.
     */
    private void updateUIOnResume() {
        if (ProdManager.hasFullProduct()) {
            bBuy.setVisibility(View.GONE);
            bRate.setVisibility(View.GONE);
        }

        refreshMenuItems();
        setBadgeNumber();

        // An expanded drawer is redrawn so the count and cart icon reflect purchases or removals
        // made while another screen was in front.
        if (bottomDrawerBehavior != null && bottomDrawerBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            showRecommendation(0);
        }

        if (zooManager.isZooEnabled()) {
            rlMyZoo.setVisibility(View.VISIBLE);
            rlMyZoo.setOnClickListener(this);
        } else {
            rlMyZoo.setVisibility(View.GONE);
        }
    }

    /**
     * Plays a staggered slide-down on the tiles: group one starts at once, group two after 200 ms
     * and group three after 300 ms; the plan tile joins group one when theory is hidden.
     */
    private void applyViewAnimation(){
        Animation slide_down_nodelay = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_slide_down);
        Animation slide_down200 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_slide_down);
        Animation slide_down400 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_slide_down);
        slide_down200.setStartOffset(100);
        slide_down200.setStartOffset(200);
        slide_down400.setStartOffset(300);

        rlTest.startAnimation(slide_down_nodelay);
        rlResults.startAnimation(slide_down200);
        rlStats.startAnimation(slide_down200);
        if (!AppLib.HIDE_CHAMPIONSHIP)
          rlChampionship.startAnimation(slide_down400);
        if (rlApps != null)
          rlApps.startAnimation(slide_down400);

        if(appManager.hideTheory()){
          rlTestPlan.startAnimation(slide_down_nodelay);
        }
        else {
          rlLearn.startAnimation(slide_down_nodelay);
          rlTestPlan.startAnimation(slide_down400);
        }
    }

    private void setBadgeNumber() {
        // The stored count is also what onClick uses to pick the test-plan start position.
        todayTestCount = new TestPlanTestDAO().getTests4TodayCount();
        badgeTestPlan.setBadgeCount(todayTestCount);

        // A count under 1 hides the badge.
        if (todayTestCount < 1)
            badgeTestPlan.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // While the drawer is expanded, Back collapses it instead of leaving the screen.
        if (bottomDrawerBehavior != null && bottomDrawerBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomDrawerBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }

        // Runs after either branch, so the sync manager is destroyed even when Back only collapses
        // the drawer.
        DataSyncManager.getInstance().destroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending cup flip, so the runnable stops reposting itself after the activity
        // is destroyed.
        cupHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void showFirebaseMessagingToken() {
        // Requests the messaging registration token asynchronously; failure logs a warning with
        // the exception, and success logs the token at debug level.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("Firebase token", "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        // Get new FCM registration token
                        String token = task.getResult();
                        Log.d("Firebase token", token);
                    }
                });
    }

    private LayoutInflater layoutInflater;
    /**
     * Created in onCreate and used in each onResume to decide whether an offer popup is shown.
     */
    private PopupManager popupManager;
    int panelCnt = 0;
    private static final int PANEL_COLUMN_CNT = 2;
    private static final int PANEL_ID_BASELINE = 100;
    private RelativeLayout rlLearn, rlTest, rlResults, rlStats, rlChampionship, rlTestPlan, rlApps, rlMyZoo;
    private TextView tvLearn, tvLearnDesc, tvTest, tvTestDesc, tvResults, tvResultsDesc, tvStats, tvStatsDesc, tvChampionship, tvChampionshipDesc;
    private TextView tvTestPlan, tvTestPlanDesc, tvApps, tvAppsDesc;
    private MaterialBadgeTextView badgeTestPlan;
    private Button bBuy, bRate;
    /**
     * Elapsed-realtime time of the last accepted tap, used for the 500 ms debounce in onClick.
     */
    private long mLastClickTime = 0;
    /**
     * Code of the test named in the launch intent; null when none was given. The load listener
     * removes it from the recommendations.
     */
    private String qsCodeLaunched;
    /**
     * Swipe directions passed to showRecommendation; any other value means redraw.
     */
    private static final int SWIPE_PREV = -1;
    private static final int SWIPE_NEXT = 1;
    private int testFinishedGrade = 0;
    private ZooManager zooManager = ZooManager.getInstance();
    private AppManager appManager = AppManager.getInstance();
    /**
     * Number of today's test-plan tests, set in setBadgeNumber on each resume.
     */
    private int todayTestCount;
    /**
     * Delay in milliseconds between cup flips.
     */
    private static final int FLIP_CUP_INTERVAL = 3000;
    private Handler cupHandler;
    private static final int SHOW_OFFER_ADENABLEDFULL_FREQUENCY = 5;

    /**
     * Controls the recommendation sheet; assigned in buildRecommendationDrawer and read by the
     * header tap, Back handling and resume refresh.
     */
    private BottomSheetBehavior bottomDrawerBehavior;
    /**
     * Shared recommendation list and cursor, used by swipes, the next arrow, the start button and
     * redraws.
     */
    private TestRecommendationBuilder recommendationBuilder;
    private TextView tRecomNextIndex, tRecomGroupName;
    private TextView tRecomQSName, tRecomReason;
    private ImageView imgRecomCart;
    private RelativeLayout rlNextRecommendation;
    private TextView tNavigRecomStartTest;

}
