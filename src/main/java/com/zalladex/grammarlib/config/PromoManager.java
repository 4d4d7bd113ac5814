package com.zalladex.grammarlib.config;

import com.zalladex.grammarlib.model.Promo;

/**
 * The promo the app was started with, kept in the preferences.
 */
public class PromoManager {
    private static PromoManager instance;

    public static PromoManager getInstance() {
        if (instance == null)
            instance = new PromoManager();
        return instance;
    }

    public void persist(String promo) {
        PrefManager.getInstance().putString("promo", promo);
    }

    /**
     * The given promo, else the stored one, else the plain offer.
     */
    public Promo getPromo(String promo) {
        if (promo == null || promo.isEmpty()) promo = PrefManager.getInstance().getString("promo");
        return new Promo(promo);
    }
}
