package com.zalladex.grammarlib.config;

import com.zalladex.grammarlib.config.enums.EnumOffers;

/**
 * Decides the offer that pops up: the promo when the app was started with one, otherwise the full
 * version on every OFFER_FREQUENCY-th launch, once per launch; nothing with the full product.
 */
public class PopupManager {
    public static final int OFFER_FREQUENCY = 5;
    private boolean offerDue;

    public void setOfferTrigger() {
        PrefManager prefs = PrefManager.getInstance();
        int launches = prefs.getInt("offer_trigger_launches", 0) + 1;
        prefs.putInt("offer_trigger_launches", launches);
        offerDue = launches % OFFER_FREQUENCY == 0;
    }

    public EnumOffers displayPopup(boolean startWithPromo) {
        if (ProdManager.hasFullProduct()) return null;
        if (startWithPromo) {
            offerDue = false;
            return EnumOffers.PROMO;
        }
        if (!offerDue) return null;
        offerDue = false;
        return EnumOffers.FULL_VERSION;
    }
}
