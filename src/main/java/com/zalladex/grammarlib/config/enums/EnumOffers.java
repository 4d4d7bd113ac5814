/*
 * The two offers a popup can show: a promo or the full version.
 */
package com.zalladex.grammarlib.config.enums;

public enum EnumOffers {
    PROMO,
    FULL_VERSION,
}
