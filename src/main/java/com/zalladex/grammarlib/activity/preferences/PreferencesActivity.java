/*
 * Hosts the app settings screen: the activity replaces its content area with SettingsFragment,
 * which loads the preference XML, binds checkbox and click handlers and fills in summaries.
 * Checkbox changes go through onPreferenceChange into PrefManager, and each change, plus closing
 * the name or activation key dialog, calls refresh so the nickname, activation key and language
 * summaries follow stored state. Clicking the nickname, language, grading method, activation key
 * and notification time entries opens a dialog; the time picker also sets up the notification
 * alarm again. The activity also has two static string getters.
 */
package com.zalladex.grammarlib.activity.preferences;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.core.app.NotificationEventReceiver;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.activity.BaseActivity;
import com.zalladex.grammarlib.activity.dialog.AbstractDialogFragment;
import com.zalladex.grammarlib.activity.dialog.DialogActivationKey;
import com.zalladex.grammarlib.activity.dialog.DialogEnterName;
import com.zalladex.grammarlib.activity.dialog.DialogGradingMethod;
import com.zalladex.grammarlib.activity.dialog.DialogLanguage;
import com.zalladex.grammarlib.config.ActivationKeyManager;
import com.zalladex.grammarlib.config.LangManager;
import com.zalladex.grammarlib.config.NotificationPermissionManager;
import com.zalladex.grammarlib.config.PrefManager;
import com.zalladex.grammarlib.model.User;

public class PreferencesActivity extends BaseActivity {

    private static String keyPartOne = "KEY_PART_ONE_PLACEHOLDER";
    private static String keyPartB = "KEY_PART_B_PLACEHOLDER";

    private static String FRAGMENT_TAG = "android.support.v7.preference.PreferenceFragment.DIALOG";

    /**
     * Preference keys shared with the preference XML; KEY_APP_NICKNAME names the entry that opens
     * the name dialog.
     */
    public static final String KEY_APP_GRADING_METHOD = "app_grading_method";
    public static final String KEY_APP_NICKNAME = "nickname";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.init();
        getMyActionBar().setDisplayHomeAsUpEnabled(true);
        SettingsFragment settingsFragment = new SettingsFragment();
        // The fragment replaces android.R.id.content, the window's content root, so the activity
        // needs no layout of its own; a new SettingsFragment is created on every onCreate.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, settingsFragment).commit();
    }

    public static class SettingsFragment extends PreferenceFragmentCompat
            implements Preference.OnPreferenceChangeListener
    {
        Preference userName;
        EditTextPreference editNickname;
        PreferenceScreen prefScreen;

        PreferenceCategory catApp;
        Preference appLanguage;
        Preference appGradingMethod;

        EditTextPreference editCity;

        Preference prefActivationKey;

        /**
         * The preference fields are filled in buildPreferenceView and read by refresh and
         * updateActivationKeyInfo, so both of those need buildPreferenceView to have run first.
         */
        PrefManager prefMan = PrefManager.getInstance();

        final ActivationKeyManager activationKeyManager = ActivationKeyManager.getInstance();


        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        }

        /**
         * The preference tree is built here and refreshed once at once, so the nickname, key and
         * language summaries show stored values before the first display.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            buildPreferenceView();

            refresh();
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            if(preference.getKey().equals("notification_testplan_today_tests")) {
                prefMan.setNotificationTestPlanTodayTestsEnabled((boolean)newValue);
                NotificationPermissionManager.showRelevantDialogIfPermissionNotEnabled(getActivity());
            }
            else if(preference.getKey().equals("recommendation_notification_enabled")) {
                prefMan.setRecommendationNotificationEnabled((boolean)newValue);
                NotificationPermissionManager.showRelevantDialogIfPermissionNotEnabled(getActivity());
            }
            else if(preference.getKey().equals("app_sounds")) {
                prefMan.setAppSoundsEnabled((boolean)newValue);
            }
            else if(preference.getKey().equals("recommendation_popup_enabled")) {
                prefMan.setRecommendationPopupEnabled((boolean)newValue);
            }
            else if(preference.getKey().equals("hide_completed_plans")) {
                prefMan.setHideCompletedPlansEnabled((boolean)newValue);
            }
            else if(preference.getKey().equals("app_test_timer")) {
                prefMan.setTestTimerEnabled((boolean)newValue);
            }
            else if(preference.getKey().equals("app_zoo")) {
                prefMan.setZooEnabled((boolean)newValue);
            }
            refresh();
            return true;
        }

        @Override
        public void onDisplayPreferenceDialog(Preference preference) {
            super.onDisplayPreferenceDialog(preference);
        }

        private void buildPreferenceView() {
            // Must run first: every findPreference below looks up an entry from this XML, and the
            // results are used without null checks.
            addPreferencesFromResource(R.xml.preferences);
            prefScreen = findPreference("pref_screen");
            catApp = findPreference("app_category");

            // user info

            userName = findPreference(KEY_APP_NICKNAME);
            userName.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference)
                {
                    DialogEnterName dlg = new DialogEnterName();
                    // Refreshes after the name dialog closes so the nickname summary picks up the
                    // entered value.
                    dlg.setOnFragmentClosedListener(new AbstractDialogFragment.OnFragmentClosedListener()
                    {
                        public void onClosed()
                        {
                            refresh();
                        }
                    });
                    dlg.show(requireActivity().getSupportFragmentManager(), "tag_dialog_enter_user_info");
                    return false;
                }
            });

            CheckBoxPreference ppTestPlanTodayTests = findPreference("notification_testplan_today_tests");
            ppTestPlanTodayTests.setOnPreferenceChangeListener(this);
            // Each checkbox is seeded from PrefManager, so the screen shows the manager's values
            // and a change goes back to it through onPreferenceChange.
            ppTestPlanTodayTests.setChecked(prefMan.isNotificationTestPlanTodayTestsEnabled());

            CheckBoxPreference ppPopupPreference = findPreference("recommendation_popup_enabled");
            ppPopupPreference.setOnPreferenceChangeListener(this);
            ppPopupPreference.setChecked(prefMan.isRecommendationPopupEnabled());

            CheckBoxPreference ppRecommendationNotification = findPreference("recommendation_notification_enabled");
            ppRecommendationNotification.setOnPreferenceChangeListener(this);
            ppRecommendationNotification.setChecked(prefMan.isRecommendationNotificationEnabled());

            CheckBoxPreference ppAppSounds = findPreference("app_sounds");
            ppAppSounds.setOnPreferenceChangeListener(this);
            ppAppSounds.setChecked(prefMan.isAppSoundsEnabled());

            CheckBoxPreference ppTestTimer = findPreference("app_test_timer");
            ppTestTimer.setOnPreferenceChangeListener(this);
            ppTestTimer.setChecked(prefMan.isTestTimerEnabled());

            CheckBoxPreference ppZoo = findPreference("app_zoo");
            ppZoo.setOnPreferenceChangeListener(this);
            ppZoo.setChecked(prefMan.isZooEnabled());

            // app preferences

            appLanguage = findPreference("app_language");
            // The language entry keeps its click handler only when the app supports two or more
            // languages; with null or a single language it is removed from the app category, but
            // appLanguage still refers to it and still gets summaries.
            String[] languages = AppLib.APP_ID.getSupportedLanguages();
            if(languages!=null && languages.length>=2)
                appLanguage.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference)
                {
                    DialogLanguage dlg = new DialogLanguage();
                    dlg.show(requireActivity().getSupportFragmentManager(), "tag_dialog_language");
                    return false;
                }
            });
            else
                catApp.removePreference(appLanguage);
            appLanguage.setSummary(prefMan.getAppLanguage());

            appGradingMethod = findPreference(KEY_APP_GRADING_METHOD);
            appGradingMethod.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference)
                {
                    DialogGradingMethod dlg = new DialogGradingMethod();
                    dlg.show(requireActivity().getSupportFragmentManager(), "tag_dialog_grading_method");
                    return false;
                }
            });

            // activation key

            prefActivationKey = findPreference("pref_activation_key");
            prefActivationKey.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference)
                {
                    DialogActivationKey dlg = new DialogActivationKey();
                    dlg.setOnFragmentClosedListener(new AbstractDialogFragment.OnFragmentClosedListener()
                    {
                        @Override
                        public void onClosed()
                        {
                            refresh();
                        }
                    });
                    // Closing this dialog by any route triggers refresh, because
                    // DialogActivationKey calls its closed listener from onDismiss.
                    dlg.show(requireActivity().getSupportFragmentManager(), "tag_dialog_activation_key");
                    return false;
                }
            });

            updateActivationKeyInfo();

            Preference notificationTimer = findPreference("notification_timer");
            notificationTimer.setTitle(R.string.pref_notification_time);
            notificationTimer.setSummary(R.string.pref_notification_time_descr);
            notificationTimer.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
            {
                @Override
                public boolean onPreferenceClick(Preference preference)
                {
                    PrefManager prefManager = PrefManager.getInstance();
                    int hour = prefManager.getNotificationTimerHour();
                    int min = prefManager.getNotificationTimerMinute();

                    // The picker opens at the stored hour and minute in 12-hour mode (last
                    // argument false); on set both values are saved first, then the alarm is set
                    // up again with the app context.
                    TimePickerDialog mTimePicker = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {

                            prefManager.setNotificationTimerHour(hourOfDay);
                            prefManager.setNotificationTimerMinute(minute);

                            NotificationEventReceiver.setupAlarm(AppLib.getContext());
                        }
                    }, hour, min, false);
                    mTimePicker.show();

                    return false;
                }
            });

            CheckBoxPreference ppHideCompletedPlans = findPreference("hide_completed_plans");
            ppHideCompletedPlans.setOnPreferenceChangeListener(this);
        }

        /**
         * AppLib.getUser() must return a user here. A null nickname falls back to the nickname
         * description string, and the language summary is taken from LangManager's current
         * language name whether or not a language was explicitly set.
         */
        private void refresh() {
            User user = AppLib.getUser();

            if (user.getNick() != null)
                userName.setSummary(user.getNick());
            else
                userName.setSummary(R.string.pref_nickname_desc);
            updateActivationKeyInfo();

            if (prefMan.isSetAppLanguage()) {
                String lang = LangManager.getInstance().getCurrenLanguageName(getContext());
                appLanguage.setSummary(lang);
            } else {
                String lang = LangManager.getInstance().getCurrenLanguageName(getContext());
                appLanguage.setSummary(lang);
            }
        }

        /**
         * With a key object, the title is the masked key and the summary follows the same status
         * rules as the dialog: 2 gives no expiration, another positive status gives the expiration
         * label plus date, and 0 or below gives the expired label plus date. With no key object
         * only the title changes, to the enter-key prompt.
         */
        private void updateActivationKeyInfo() {
            if (activationKeyManager.getActivationKey() != null) {
                String key = activationKeyManager.getActivationKey().getKey();
                String maskedKey = ActivationKeyManager.getMaskedKey(key);

                prefActivationKey.setTitle(maskedKey);

                int keyStatus = activationKeyManager.getActivationKeyStatus();

                String validTill = "";
                if (keyStatus > 0) {
                    validTill = (keyStatus == 2) ? getString(R.string.t_activation_key_no_expiration) :
                            getString(R.string.t_activation_key_expiration) + ": " + activationKeyManager.getActivationKeySoftExpirationDate();
                } else {
                    validTill = getString(R.string.t_activation_key_expired) + ": " + activationKeyManager.getActivationKeySoftExpirationDate();
                }
                prefActivationKey.setSummary(validTill);
            } else {
                prefActivationKey.setTitle(R.string.b_enter_activation_key);
            }
        }
    }

    /**
     * Static accessors so other classes can read keyPartOne and keyPartB without an instance.
     */
    public static String getP1() {
        return keyPartOne;
    }

    public static String getPb() {
        return keyPartB;
    }

}
