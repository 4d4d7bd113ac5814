package com.zalladex.grammarlib.config;

import android.content.Context;
import android.content.res.Resources;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.activity.main.LanguageItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The content language: the stored choice, else the device's language when the app supports it,
 * else English, else the app's first language.
 */
public class LangManager {
    private static LangManager instance;
    private final Context context = AppLib.getContext();
    private String currentLanguage;

    /**
     * A new start of the app gets a new instance, which reads the stored choice again.
     */
    public static LangManager getInstance() {
        if (instance == null || instance.context != AppLib.getContext())
            instance = new LangManager();
        return instance;
    }

    /**
     * The device's locale, which the app's own locale changes leave alone.
     */
    public static Locale getOriginalLocale() {
        return Resources.getSystem().getConfiguration().locale;
    }

    public String getCurrentLanguage() {
        if (currentLanguage == null) {
            List<String> supported = Arrays.asList(AppLib.APP_ID.getSupportedLanguages());
            String stored = PrefManager.getInstance().getAppLanguage();
            if (stored != null && supported.contains(stored))
                currentLanguage = stored;
            else if (supported.contains(getOriginalLocale().getLanguage()))
                currentLanguage = getOriginalLocale().getLanguage();
            else
                currentLanguage = supported.contains("en") ? "en" : supported.get(0);
        }
        return currentLanguage;
    }

    public void setCurrentLanguage(String language) {
        currentLanguage = language;
    }

    public List<LanguageItem> getLanguageItemList(Context context) {
        List<LanguageItem> items = new ArrayList<>();
        for (String lang : AppLib.APP_ID.getSupportedLanguages()) {
            items.add(new LanguageItem(lang, getLanguageName(lang), lang.equals(getCurrentLanguage())));
        }
        return items;
    }

    public String getCurrenLanguageName(Context context) {
        return getLanguageName(getCurrentLanguage());
    }

    private static String getLanguageName(String lang) {
        Locale locale = new Locale(lang);
        String name = locale.getDisplayLanguage(locale);
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }
}
