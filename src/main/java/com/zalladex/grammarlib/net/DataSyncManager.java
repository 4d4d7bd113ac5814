package com.zalladex.grammarlib.net;

import com.zalladex.grammarlib.config.PrefManager;
import com.zalladex.grammarlib.db.TestPlanTestDAO;
import com.zalladex.grammarlib.lib.HttpHelper;
import com.zalladex.grammarlib.model.TestPlanTest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads the user's results for the parent's view; the server's answer is stored under "sync_result".
 */
public class DataSyncManager {
    private static DataSyncManager instance;

    public static DataSyncManager getInstance() {
        if (instance == null)
            instance = new DataSyncManager();
        return instance;
    }

    /**
     * Sends every taken plan test as "code:errors:questions" per question set, with this install's id:
     * the server keeps the latest upload of each install.
     */
    public void sync4ParentConnect() {
        StringBuilder results = new StringBuilder();
        for (TestPlanTest test : new TestPlanTestDAO().getTestPlanTests(false)) {
            if (test.getUserTest() == null) continue;
            for (String code : test.getCodes()) {
                if (results.length() > 0) results.append(',');
                results.append(code).append(':').append(test.getUserTest().getErrorCount()).append(':').append(test.getUserTest().getQuestionCount());
            }
        }
        if (results.length() == 0) return;
        Map<String, String> values = new HashMap<>();
        values.put("results", results.toString());
        values.put("client", getClientId());
        try {
            HttpHelper.postAndStore("results", values, "sync_result");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String getClientId() {
        PrefManager prefs = PrefManager.getInstance();
        if (prefs.getString("client_id") == null) prefs.putString("client_id", UUID.randomUUID().toString());
        return prefs.getString("client_id");
    }

    /**
     * Drops this instance; the next getInstance() makes a new one.
     */
    public void destroy() {
        instance = null;
    }
}
