/*
 * Reads and writes the app's settings, counters and dates under fixed keys through one lazily
 * created instance. Every getter and setter goes straight to the default SharedPreferences, so no
 * value is cached here and each read sees the latest write. The small typed helpers wrap one key
 * each and supply the default used when that key was never written.
 */
package com.zalladex.grammarlib.config;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.config.enums.EnumAnimals;
import com.zalladex.grammarlib.config.grade.GradeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings and counters, kept in the default SharedPreferences, so the keys of
 * res/xml/preferences.xml and this class read the same values.
 */
public class PrefManager {
    /**
     * Holds no state of its own, so all callers share the same stored values through it.
     */
    private static PrefManager instance;

    public static PrefManager getInstance() {
        if (instance == null)
            instance = new PrefManager();
        return instance;
    }

    /**
     * Looked up anew on each call from the application context, which makes every key in this
     * class live in the app's default preferences file.
     */
    public SharedPreferences getReader() {
        return PreferenceManager.getDefaultSharedPreferences(AppLib.getContext());
    }

    public String getString(String key) {
        // Null when the key was never written, which isSetAppLanguage relies on.
        return getReader().getString(key, null);
    }

    public void putString(String key, String value) {
        // apply() makes the value visible to the next read at once and writes it to disk in the
        // background.
        getReader().edit().putString(key, value).apply();
    }

    public int getInt(String key, int def) {
        return getReader().getInt(key, def);
    }

    public void putInt(String key, int value) {
        getReader().edit().putInt(key, value).apply();
    }

    private boolean is(String key, boolean def) {
        return getReader().getBoolean(key, def);
    }

    private void set(String key, boolean value) {
        getReader().edit().putBoolean(key, value).apply();
    }

    // language: a change also brings the first-run dialog back

    public void setAppLanguage(String lang) {
        // The language is stored before the first-run dialog is flagged, so the dialog can read
        // the new language when it shows.
        putString("app_language", lang);
        setFRWLanguageChange(true);
    }

    public String getAppLanguage() {
        return getString("app_language");
    }

    public boolean isSetAppLanguage() {
        return getAppLanguage() != null;
    }

    public boolean isFRWLanguageChange() {
        return is("frw_language_change", false);
    }

    public void setFRWLanguageChange(boolean change) {
        set("frw_language_change", change);
    }

    // checkboxes of the settings screen

    public boolean isNotificationTestPlanTodayTestsEnabled() {
        return is("notification_testplan_today_tests", true);
    }

    public void setNotificationTestPlanTodayTestsEnabled(boolean on) {
        set("notification_testplan_today_tests", on);
    }

    public boolean isRecommendationNotificationEnabled() {
        return is("recommendation_notification_enabled", true);
    }

    public void setRecommendationNotificationEnabled(boolean on) {
        set("recommendation_notification_enabled", on);
    }

    public boolean isAppSoundsEnabled() {
        return is("app_sounds", true);
    }

    public void setAppSoundsEnabled(boolean on) {
        set("app_sounds", on);
    }

    public boolean isRecommendationPopupEnabled() {
        return is("recommendation_popup_enabled", true);
    }

    public void setRecommendationPopupEnabled(boolean on) {
        set("recommendation_popup_enabled", on);
    }

    public boolean isHideCompletedPlansEnabled() {
        return is("hide_completed_plans", false);
    }

    public void setHideCompletedPlansEnabled(boolean on) {
        set("hide_completed_plans", on);
    }

    public boolean isTestTimerEnabled() {
        return is("app_test_timer", true);
    }

    public void setTestTimerEnabled(boolean on) {
        set("app_test_timer", on);
    }

    public boolean isZooEnabled() {
        return is("app_zoo", true);
    }

    public void setZooEnabled(boolean on) {
        set("app_zoo", on);
    }

    // notification time, hour 0-23

    public int getNotificationTimerHour() {
        // Unset means 17:00 together with the minute default of 0.
        return getInt("notification_timer_hour", 17);
    }

    public void setNotificationTimerHour(int hour) {
        putInt("notification_timer_hour", hour);
    }

    public int getNotificationTimerMinute() {
        return getInt("notification_timer_minute", 0);
    }

    public void setNotificationTimerMinute(int minute) {
        putInt("notification_timer_minute", minute);
    }

    // zoo: collected animals are stored by their index

    public List<EnumAnimals> getCollectedAnimals() {
        // Stored as comma-separated enum indexes, for example "3,7,3" gives three animals, with 3
        // listed twice.
        List<EnumAnimals> animals = new ArrayList<>();
        String stored = getReader().getString("zoo_animals", "");
        // An empty stored string splits into one empty piece, which the isEmpty check skips, so no
        // animals gives an empty list.
        for (String index : stored.split(",")) {
            // A piece that is not a number makes Integer.parseInt throw NumberFormatException.
            if (!index.isEmpty()) animals.add(EnumAnimals.fromIndex(Integer.parseInt(index)));
        }
        return animals;
    }

    public void addCollectedAnimal(EnumAnimals animal) {
        String stored = getReader().getString("zoo_animals", "");
        // The first animal stores "3" and the next one "3,7"; an animal added again is appended
        // again.
        putString("zoo_animals", stored.isEmpty() ? String.valueOf(animal.index) : stored + "," + animal.index);
    }

    public void addZooNutsCollected(int nuts) {
        // Read, add, write: 10 stored plus 5 stores 15, and a negative count lowers the total.
        putInt("zoo_nuts", getZooNutsCollected() + nuts);
    }

    public int getZooNutsCollected() {
        return getInt("zoo_nuts", 0);
    }

    public String getLastTestDate() {
        return getString("last_test_date");
    }

    public void setLastTestDate(String date) {
        putString("last_test_date", date);
    }

    public String getAnimalLastUnlockDate() {
        return getString("animal_last_unlock_date");
    }

    public void setAnimalLastUnlockDate(String date) {
        putString("animal_last_unlock_date", date);
    }

    public int getAnimalUnlocksToday() {
        return getInt("animal_unlocks_today", 0);
    }

    public void setAnimalUnlocksToday(int count) {
        putInt("animal_unlocks_today", count);
    }

    // grading

    public void setGradingMethod(int method) {
        putInt("app_grading_method", method);
    }

    public int getGradingMethod() {
        // With nothing stored, grades are the grading method.
        return getInt("app_grading_method", GradeManager.GRADING_METHOD_GRADES);
    }

    public int getGradingSystem() {
        return getInt("app_grading_system", 0);
    }

    // launches

    public void setRateUs(int rateUs) {
        putInt("rate_us", rateUs);
    }

    public int getTestsLaunchedCount() {
        return getInt("tests_launched", 0);
    }

    public void addTestsLaunchedCount() {
        // Starts from 0, so the first launched test stores 1.
        putInt("tests_launched", getTestsLaunchedCount() + 1);
    }

    public int getLastTestCountNotificationPermissionAsked() {
        return getInt("notification_permission_asked_at", 0);
    }

    public void setLastTestCountNotificationPermissionAsked(int count) {
        putInt("notification_permission_asked_at", count);
    }

    public int getLaunchedCount() {
        return getInt("launched_count", 0);
    }

    public void addLaunchedCount() {
        putInt("launched_count", getLaunchedCount() + 1);
    }

    public void setAppLastLaunchDateTime() {
        // Stored as a long of epoch milliseconds, so it must be read back with getLong.
        getReader().edit().putLong("last_launch", System.currentTimeMillis()).apply();
    }
}
