package com.zalladex.grammarlib;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.core.app.NotificationEventReceiver;

import com.zalladex.grammarlib.config.ContentLoader;
import com.zalladex.grammarlib.config.PrefManager;
import com.zalladex.grammarlib.config.enums.EnumApps;
import com.zalladex.grammarlib.config.grade.GradeManager;
import com.zalladex.grammarlib.model.User;

/**
 * The application: holds the context, the typefaces, the app this build is and its switches.
 */
public class AppLib extends Application {

    public static Typeface typefaceNormal, typefaceLite, typefaceBold, typefaceLiteItalic;
    public static Typeface typefaceCondensedBlack, typefaceCondensedLight, typefaceCondensedMedium, typefaceCondensedRegular;

    public static EnumApps APP_ID;
    public static boolean HIDE_TESTCLASSES, HIDE_APPSXSELL, HIDE_CHAMPIONSHIP;
    public static int DEFAULT_GRADING_SYSTEM;

    private static Context context;
    private static User user;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // A start reads the user, the content and the grading system afresh.
        user = null;
        ContentLoader.invalidate();
        GradeManager.invalidate();

        Resources res = getResources();
        APP_ID = EnumApps.byOrdinal(res.getInteger(R.integer.app_id));
        HIDE_TESTCLASSES = res.getBoolean(R.bool.hide_testclasses);
        HIDE_APPSXSELL = res.getBoolean(R.bool.hide_appsxsell);
        HIDE_CHAMPIONSHIP = res.getBoolean(R.bool.hide_championship);
        DEFAULT_GRADING_SYSTEM = APP_ID.getDefaultGradingSystem();
        // The daily reminder is scheduled at every start, at the time set in the settings.
        NotificationEventReceiver.setupAlarm(this);

        typefaceNormal = Typeface.create("sans-serif", Typeface.NORMAL);
        typefaceLite = Typeface.create("sans-serif-light", Typeface.NORMAL);
        typefaceBold = Typeface.create("sans-serif", Typeface.BOLD);
        typefaceLiteItalic = Typeface.create("sans-serif-light", Typeface.ITALIC);
        typefaceCondensedBlack = Typeface.create("sans-serif-condensed", Typeface.BOLD);
        typefaceCondensedLight = Typeface.create("sans-serif-condensed-light", Typeface.NORMAL);
        typefaceCondensedMedium = Typeface.create("sans-serif-condensed-medium", Typeface.NORMAL);
        typefaceCondensedRegular = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The user is read from the preferences on first use.
     */
    public static User getUser() {
        if (user == null)
            user = new User(PrefManager.getInstance().getString(User.KEY_NICK));
        return user;
    }
}
