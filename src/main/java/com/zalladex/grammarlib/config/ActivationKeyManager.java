/*
 * Manages a licence key kept in three preference entries: the key, its status and a soft
 * expiration date. getActivationKey rebuilds the key from those entries, and the getters built on
 * it fall back to 0 or an empty string when none is stored. activateKey and updateProduct post the
 * key with the app id to the server on a new thread, store the answer through store, and report on
 * the main looper to the one listener registered for each. removeKey clears all three entries.
 */
package com.zalladex.grammarlib.config;

import android.os.Handler;
import android.os.Looper;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.lib.HttpHelper;
import com.zalladex.grammarlib.model.ActivationKey;
import com.zalladex.grammarlib.net.msg.ProductInfoResponse;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The activation key. Only the server's acceptance stores a key; it is kept in the preferences.
 * Server calls run off the main thread and report on it.
 */
public class ActivationKeyManager {
    private static ActivationKeyManager instance;
    /**
     * One listener of each kind; setting another replaces the first, and a result reaches a
     * listener only if it is set when the answer is posted.
     */
    private OnActivateKeyOnServerListener onActivateListener;
    private OnUpdateKeyOnServerListener onUpdateListener;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread even though the server
     * calls run on worker threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnActivateKeyOnServerListener {
        void onActivated(int errorFlags);
    }

    public interface OnUpdateKeyOnServerListener {
        void onUpdated(int keyStatus, ProductInfoResponse productInfo);
    }

    public static ActivationKeyManager getInstance() {
        if (instance == null)
            instance = new ActivationKeyManager();
        return instance;
    }

    /**
     * Shows the last four characters only: "ABCD-1234-WXYZ" gives "**********WXYZ".
     */
    public static String getMaskedKey(String key) {
        if (key == null) return "";
        // Keys shorter than four characters are shown in full with no stars: "AB" gives "AB".
        int shown = Math.min(4, key.length());
        return "*".repeat(key.length() - shown) + key.substring(key.length() - shown);
    }

    public ActivationKey getActivationKey() {
        PrefManager prefs = PrefManager.getInstance();
        String key = prefs.getString("activation_key");
        // The key string alone decides whether a key exists; the status then defaults to 0 when
        // unset.
        if (key == null) return null;
        return new ActivationKey(key, prefs.getInt("activation_key_status", 0), prefs.getString("activation_key_expiration"));
    }

    public int getActivationKeyStatus() {
        ActivationKey key = getActivationKey();
        // 0 serves both as the status of no key and as whatever status 0 means for a stored key.
        return key == null ? 0 : key.getStatus();
    }

    public String getActivationKeySoftExpirationDate() {
        ActivationKey key = getActivationKey();
        return key == null ? "" : key.getSoftExpirationDate();
    }

    public boolean checkToShowUpdateProductButton() {
        // The button shows whenever any key is stored, whatever its status.
        return getActivationKey() != null;
    }

    /**
     * The settings are locked while a key is stored; the key itself opens them.
     */
    public boolean unlockSettingsAccess(String password) {
        ActivationKey key = getActivationKey();
        // Case-sensitive exact comparison with the stored key.
        return key != null && key.getKey().equals(password);
    }

    public void setOnActivateKeyOnServerListener(OnActivateKeyOnServerListener listener) {
        onActivateListener = listener;
    }

    public void setOnUpdateKeyOnServerListener(OnUpdateKeyOnServerListener listener) {
        onUpdateListener = listener;
    }

    /**
     * Reports 0 when the server accepted the key (now stored), key_status_invalid when it refused
     * and msg_no_net when it gave no answer.
     */
    public void activateKey(String key) {
        // Each call starts its own thread, so two quick calls can both reach the server and both
        // store their answers.
        new Thread(() -> {
            int errorFlags;
            try {
                ProductInfoResponse response = askServer("activate", key);
                if (response.isAccepted()) {
                    store(key, response);
                    errorFlags = 0;
                } else {
                    // Error values are string resource ids that the listener can show directly; 0
                    // stands for success because resource ids are never 0.
                    errorFlags = R.string.key_status_invalid;
                }
            } catch (IOException e) {
                errorFlags = R.string.msg_no_net;
            }
            // Copied into an effectively final local so the posted lambda can capture it.
            final int result = errorFlags;
            mainHandler.post(() -> {
                if (onActivateListener != null) onActivateListener.onActivated(result);
            });
        }).start();
    }

    /**
     * Asks the server for the stored key's product and stores the status it answers, a refusal
     * being 0; nothing without a key or an answer.
     */
    public void updateProduct() {
        ActivationKey key = getActivationKey();
        if (key == null) return;
        new Thread(() -> {
            try {
                ProductInfoResponse response = askServer("product", key.getKey());
                // Unlike activateKey, the answer is stored whether or not the server accepted it,
                // so a refusal overwrites the stored status and expiration.
                store(key.getKey(), response);
                mainHandler.post(() -> {
                    // The status is read back from the preferences after store, so the listener
                    // sees what was just saved.
                    if (onUpdateListener != null) onUpdateListener.onUpdated(getActivationKeyStatus(), response);
                });
            } catch (IOException e) {
                // On a network failure nothing is stored and the listener is not called.
                e.printStackTrace();
            }
        }).start();
    }

    public void removeKey() {
        // All three entries go in one editor, and apply writes them to disk in the background.
        PrefManager.getInstance().getReader().edit().remove("activation_key").remove("activation_key_status")
                .remove("activation_key_expiration").apply();
    }

    private ProductInfoResponse askServer(String path, String key) throws IOException {
        // A LinkedHashMap keeps the form fields in order: key first, then app.
        Map<String, String> values = new LinkedHashMap<>();
        values.put("key", key);
        values.put("app", String.valueOf(AppLib.APP_ID.getDBAppId()));
        // Transport failures surface as IOException, which each caller handles in its own way.
        return new ProductInfoResponse(HttpHelper.post(path, values));
    }

    private void store(String key, ProductInfoResponse response) {
        PrefManager prefs = PrefManager.getInstance();
        // All three entries are overwritten, so the stored expiration always comes from the latest
        // answer.
        prefs.putString("activation_key", key);
        prefs.putInt("activation_key_status", response.getStatus());
        prefs.putString("activation_key_expiration", response.getSoftExpirationDate());
    }
}
