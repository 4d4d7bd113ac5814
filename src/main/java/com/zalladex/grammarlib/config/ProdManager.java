package com.zalladex.grammarlib.config;

/**
 * The full product: an owned purchase or a valid activation key, nothing else.
 */
public class ProdManager {

    public static boolean hasFullProduct() {
        return PurchaseManager.getInstance().isFullVersionOwned()
                || ActivationKeyManager.getInstance().getActivationKeyStatus() > 0;
    }
}
