package com.zalladex.grammarlib.config.firebase;

/**
 * Holder of the remote configuration; this build has none beyond its defaults.
 */
public class FirebaseConfigManager {
    private static FirebaseConfigManager instance;

    public static FirebaseConfigManager getInstance() {
        if (instance == null)
            instance = new FirebaseConfigManager();
        return instance;
    }
}
