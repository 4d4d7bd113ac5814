/*
 * Singleton for app-wide switches; hideTheory reads the hide_theory boolean resource on every
 * call, so it follows the resources the app is built with.
 */
package com.zalladex.grammarlib.config;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.R;

public class AppManager {
    private static AppManager instance;

    public static AppManager getInstance() {
        if (instance == null)
            instance = new AppManager();
        return instance;
    }

    public boolean hideTheory() {
        return AppLib.getContext().getResources().getBoolean(R.bool.hide_theory);
    }
}
