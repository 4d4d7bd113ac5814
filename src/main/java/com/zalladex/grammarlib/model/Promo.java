package com.zalladex.grammarlib.model;

/**
 * An offer of the full version; its code is empty for the plain offer.
 */
public class Promo {
    private final String code;

    public Promo(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public boolean isPlainOffer() {
        return code == null || code.isEmpty();
    }
}
