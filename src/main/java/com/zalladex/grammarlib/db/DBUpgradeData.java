package com.zalladex.grammarlib.db;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.config.PrefManager;

/**
 * Brings the stored data to DATA_VERSION once; later starts find it done.
 */
public class DBUpgradeData {
    public static final int DATA_VERSION = 1;

    public void executeDataUpgrade() {
        PrefManager prefManager = PrefManager.getInstance();
        if (prefManager.getInt("data_version", 0) >= DATA_VERSION) return;

        // version 1: the search table holds the question sets
        new SearchDAO().recreateTable(AppLib.getContext());
        prefManager.putInt("data_version", DATA_VERSION);
    }
}
