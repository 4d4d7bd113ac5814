/*
 * Looks for a licence held by sibling apps: for each app in the content's list it queries that
 * app's licence provider and sends the first key found to ActivationKeyManager.activateKey, whose
 * result goes only to that manager's listener. Nothing happens when a key is already stored or
 * when the content can't be read.
 */
package com.zalladex.grammarlib.config;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.config.enums.EnumApps;
import com.zalladex.grammarlib.model.MyAppXSell;

/**
 * Looks for a licence key held by the other apps (their "PACKAGE.licence" provider); a key found
 * goes to the server for activation like a typed one.
 */
public class LicenceManager {
    private static LicenceManager instance;

    public static LicenceManager getInstance() {
        if (instance == null)
            instance = new LicenceManager();
        return instance;
    }

    public void checkLicenceInNeighbourApps() {
        MyAppXSell apps = ContentLoader.getApps();
        ActivationKeyManager keyManager = ActivationKeyManager.getInstance();
        if (apps == null || keyManager.getActivationKey() != null) return;
        Context context = AppLib.getContext();
        for (EnumApps app : apps.getApps()) {
            Uri uri = Uri.parse("content://" + apps.getPackageName(app) + ".licence/key");
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                // A null cursor, for example when no such provider is installed, or an empty one
                // moves on to the next app; the key is the first column of the first row.
                if (cursor != null && cursor.moveToFirst()) {
                    keyManager.activateKey(cursor.getString(0));
                    // The search stops at the first key found, before the server answers, so a key
                    // the server refuses does not lead to trying the other apps.
                    return;
                }
            } catch (SecurityException e) {
                // Apps that refuse access are skipped.
                e.printStackTrace();
            }
        }
    }
}
