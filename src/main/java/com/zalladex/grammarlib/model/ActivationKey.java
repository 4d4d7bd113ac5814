package com.zalladex.grammarlib.model;

/**
 * An activation key as the server accepted it: status (2 no expiry, positive valid, 0 invalid,
 * -1/-2 expired) and soft expiration date.
 */
public class ActivationKey {
    private final String key;
    private final int status;
    private final String softExpirationDate;

    public ActivationKey(String key, int status, String softExpirationDate) {
        this.key = key;
        this.status = status;
        this.softExpirationDate = softExpirationDate;
    }

    public String getKey() {
        return key;
    }

    public int getStatus() {
        return status;
    }

    public String getSoftExpirationDate() {
        return softExpirationDate;
    }
}
