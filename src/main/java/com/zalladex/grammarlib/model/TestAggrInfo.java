package com.zalladex.grammarlib.model;

import com.zalladex.grammarlib.lib.HttpHelper;

import java.io.IOException;
import java.util.HashMap;

/**
 * The server's aggregate of the uploaded results per question set ("count:average percent"),
 * stored under "aggr_info".
 */
public class TestAggrInfo {

    public static void fetchLastAggrInfoFromServer() {
        try {
            HttpHelper.postAndStore("aggr", new HashMap<>(), "aggr_info");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
