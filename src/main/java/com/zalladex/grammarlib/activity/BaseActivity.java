/*
 * Base of the app's screens: it remembers the language a screen was built in and rebuilds the
 * screen on resume if the language has changed. It adds Settings and Report bug to the options
 * menu and handles the up arrow. It also hosts the dialogs subclasses call: upsell, first-run and
 * what's-new feature lists, the password gate before settings, and the bug report mail.
 */
package com.zalladex.grammarlib.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.activity.dialog.DialogEnterPassword;
import com.zalladex.grammarlib.activity.dialog.DialogPromoImage;
import com.zalladex.grammarlib.activity.dialog.DialogReportBug;
import com.zalladex.grammarlib.activity.preferences.PreferencesActivity;
import com.zalladex.grammarlib.config.ActivationKeyManager;
import com.zalladex.grammarlib.config.LangManager;
import com.zalladex.grammarlib.config.PrefManager;
import com.zalladex.grammarlib.config.PromoManager;
import com.zalladex.grammarlib.config.PurchaseManager;
import com.zalladex.grammarlib.config.enums.EnumAppFeature;
import com.zalladex.grammarlib.config.enums.EnumAppInfo;

import java.util.List;
import java.util.Locale;

/**
 * Base of the app's screens: action bar, options menu (settings, bug report), upsell and the
 * feature dialogs.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * The screen was started with a promo; only the first resume after onCreate reads it.
     */
    protected boolean startWithPromo;
    /**
     * The language this screen was made in: a language changed on another screen makes it anew
     * when it comes back.
     */
    private String language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is captured after super.onCreate, and onResume compares against it.
        language = LangManager.getInstance().getCurrentLanguage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any mismatch, for example a change made in the settings screen, rebuilds this screen so
        // its strings use the new language.
        if (!LangManager.getInstance().getCurrentLanguage().equals(language))
            recreate();
    }

    public void init() {
        // The returned instance is discarded; the call is made only for what getInstance itself
        // does.
        PrefManager.getInstance();
    }

    public ActionBar getMyActionBar() {
        return getSupportActionBar();
    }

    public PrefManager getPrefManager() {
        return PrefManager.getInstance();
    }

    public void startActivityWithAnim(Intent intent) {
        startActivity(intent);
        // The transition override must come right after startActivity to apply to that start.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * A screen with its title and up navigation.
     */
    protected void initTitled(int title) {
        init();
        // This needs the theme to provide a support action bar, because getSupportActionBar
        // returns null otherwise.
        getMyActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The order values 1 and 2 put Settings above Report bug.
        menu.add(Menu.NONE, R.id.MenuSettings, 1, R.string.t_settings);
        menu.add(Menu.NONE, R.id.MenuReportBug, 2, R.string.t_report_bug);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this screen, returning to whatever started it, rather than
        // navigating to a declared parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.MenuSettings) {
            openSettings();
        } else if (item.getItemId() == R.id.MenuReportBug) {
            reportBug();
        } else {
            // Unknown items go to the superclass and its result is returned. The three handled
            // items return true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void refreshMenuItems() {
        // This makes the system call onCreateOptionsMenu again on the next menu display.
        invalidateOptionsMenu();
    }

    /**
     * While an activation key is stored, the settings open only with it.
     */
    private void openSettings() {
        Intent intent = new Intent(this, PreferencesActivity.class);
        if (ActivationKeyManager.getInstance().getActivationKey() == null) {
            startActivityWithAnim(intent);
            return;
        }
        DialogEnterPassword dialog = new DialogEnterPassword();
        // The same intent built above is started only from the dialog's listener, so closing the
        // dialog without that callback leaves the settings unopened.
        dialog.setDialogEnterPasswordListener(unlockOk -> startActivityWithAnim(intent));
        dialog.show(getSupportFragmentManager(), "tag_dialog_enter_password");
    }

    private void reportBug() {
        DialogReportBug dialog = new DialogReportBug(this, getString(R.string.t_report_bug), getString(R.string.t_report_bug_message), 0);
        dialog.setOnYesNoListener(yes -> {
            // Answering no just closes the dialog, and no mail is prepared.
            if (!yes) return;
            // ACTION_SENDTO with a mailto: URI limits the choice to mail apps.
            Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.support_email)));
            email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.t_report_bug) + ": " + getString(R.string.app_name));
            email.putExtra(Intent.EXTRA_TEXT, dialog.getBugDescription());
            try {
                startActivity(email);
            } catch (ActivityNotFoundException e) {
                // Without a mail app, the error is only logged and the user sees no message.
                e.printStackTrace();
            }
        });
        dialog.show();
    }

    /**
     * Offers the full version: the given promo, else the stored one, else the plain offer.
     */
    public void showUpSell(String promo, boolean force) {
        new DialogPromoImage(this, PromoManager.getInstance().getPromo(promo), R.drawable.promo_background).show();
    }

    public void initInapp(boolean queryPurchases) {
        // Billing is set up only when the caller asks for the purchase query.
        if (queryPurchases) PurchaseManager.getInstance().initInapp();
    }

    /**
     * Applies the current language to the resources and shows the screen anew.
     */
    public void refreshLocale() {
        Locale locale = new Locale(LangManager.getInstance().getCurrentLanguage());
        // setDefault changes the process-wide default locale, which affects formatting everywhere,
        // not only on this screen.
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        // The updated configuration takes effect only in views built again, hence the recreate.
        recreate();
    }

    /**
     * The first-run dialog: the app's features.
     */
    public void fRWDialog(EnumAppInfo info) {
        // The flag is cleared before the dialog shows, so it stays cleared even if the dialog is
        // dismissed at once.
        getPrefManager().setFRWLanguageChange(false);
        showFeatures(R.string.t_welcome, info.getFeatures());
    }

    /**
     * The news of this version, shown once.
     */
    public void appInfoDialog() {
        // The key includes the version's numeric type, so a new type gives a new key and the
        // dialog shows once more. For example, type 7 gives "app_info_shown_7".
        String key = "app_info_shown_" + EnumAppInfo.ZOO.getNumericType();
        if (getPrefManager().getReader().getBoolean(key, false)) return;
        // The flag is saved before the dialog opens, so a quick dismiss still counts as shown.
        getPrefManager().getReader().edit().putBoolean(key, true).apply();
        showFeatures(R.string.t_whats_new, EnumAppInfo.ZOO.getFeatures());
    }

    private void showFeatures(int title, List<EnumAppFeature> features) {
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setId(R.id.ContFeatures);
        for (EnumAppFeature feature : features) {
            // Passing list with attachToRoot false gives the row its layout params; addView
            // attaches it below.
            View row = getLayoutInflater().inflate(R.layout.row_icon_text, list, false);
            ((ImageView) row.findViewById(R.id.ImgIcon)).setImageResource(feature.getImage());
            ((TextView) row.findViewById(R.id.TextTitle)).setText(feature.getTitle());
            TextView description = row.findViewById(R.id.TextDesc);
            // A description id of 0 means there is no description, and the field is hidden so no
            // blank gap remains.
            if (feature.getShortDescription() != 0) description.setText(feature.getShortDescription());
            else description.setVisibility(View.GONE);
            list.addView(row);
        }
        // The scroll view keeps long feature lists reachable on small screens.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        // The OK button has no listener; pressing it only closes the dialog.
        new AlertDialog.Builder(this).setTitle(title).setView(scroll).setPositiveButton(android.R.string.ok, null).show();
    }
}
