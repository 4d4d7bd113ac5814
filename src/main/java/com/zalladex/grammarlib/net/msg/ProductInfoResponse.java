/*
 * Reads fields with defaults from the key-value map of a product-info answer.
 */
package com.zalladex.grammarlib.net.msg;

import java.util.Map;

/**
 * The server's answer about the product of an activation key.
 */
public class ProductInfoResponse {
    private final Map<String, String> values;

    public ProductInfoResponse(Map<String, String> values) {
        this.values = values;
    }

    public boolean isAccepted() {
        // Only the exact string "1" is accepted; a missing key gives false.
        return "1".equals(values.get("accepted"));
    }

    public int getStatus() {
        // A missing status reads as 0, while a present non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(values.getOrDefault("status", "0"));
    }

    public String getSoftExpirationDate() {
        return values.getOrDefault("expiration", "");
    }
}
