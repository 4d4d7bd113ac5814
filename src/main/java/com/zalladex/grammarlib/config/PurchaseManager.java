/*
 * Tracks whether the full version is owned and keeps a queue of purchases the server has not
 * stored yet. initInapp asks the billing service for owned purchases, and purchase adds a new one;
 * both put each product in the queue and update the owned flag. storeQueuedPurchases sends the
 * queue and keeps only the names the server did not confirm, so the queue survives restarts in the
 * preferences.
 */
package com.zalladex.grammarlib.config;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.lib.HttpHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import billing.BillingService;

/**
 * The app's side of billing: keeps the owned purchases the billing service reports, and queues
 * each purchase it learns of until the server has stored it.
 */
public class PurchaseManager {
    public static final String PRODUCT_FULL_VERSION = "full_version";
    private static PurchaseManager instance;
    /**
     * Compared by reference in getInstance to spot a new application context.
     */
    private final Object app = AppLib.getContext();
    private boolean fullVersionOwned;

    /**
     * A new start of the app gets a new instance, which knows no purchase until initInapp.
     */
    public static PurchaseManager getInstance() {
        // When the context changed, the old instance and its owned flag are dropped; the new one
        // reads false until initInapp runs.
        if (instance == null || instance.app != AppLib.getContext())
            instance = new PurchaseManager();
        return instance;
    }

    public void initInapp() {
        List<String> owned = BillingService.queryOwnedPurchases();
        for (String product : owned) queue(product);
        // Set only from this query, so a full version missing from the result clears the flag.
        fullVersionOwned = owned.contains(PRODUCT_FULL_VERSION);
    }

    public boolean isFullVersionOwned() {
        return fullVersionOwned;
    }

    /**
     * True when the purchase went through.
     */
    public boolean purchase(String product) {
        if (!BillingService.purchase(product)) return false;
        queue(product);
        // The |= keeps the flag true once set; buying any other product leaves it as it was.
        fullVersionOwned |= product.equals(PRODUCT_FULL_VERSION);
        return true;
    }

    public void storeQueuedPurchases() {
        List<String> queued = getQueue();
        if (queued.isEmpty()) return;
        Map<String, String> values = new HashMap<>();
        values.put("purchases", String.join(",", queued));
        try {
            // A missing "stored" field gives an empty string, which removes nothing from the
            // queue.
            List<String> stored = Arrays.asList(HttpHelper.post("purchases", values).getOrDefault("stored", "").split(","));
            // Names the server did not confirm stay and are sent again on the next call; on
            // IOException the queue is not touched.
            queued.removeAll(stored);
            PrefManager.getInstance().putString("queued_purchases", String.join(",", queued));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void queue(String product) {
        List<String> queued = getQueue();
        if (!queued.contains(product)) queued.add(product);
        PrefManager.getInstance().putString("queued_purchases", String.join(",", queued));
    }

    private List<String> getQueue() {
        String stored = PrefManager.getInstance().getString("queued_purchases");
        List<String> queued = new ArrayList<>();
        // A fresh ArrayList, because callers add to and remove from it and the list from
        // Arrays.asList has a fixed size.
        if (stored != null && !stored.isEmpty()) queued.addAll(Arrays.asList(stored.split(",")));
        return queued;
    }
}
