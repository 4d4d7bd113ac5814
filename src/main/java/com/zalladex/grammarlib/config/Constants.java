/*
 * Shared names for intent extras and dialog argument bundles, so that sender and receiver use the
 * same keys, plus one answer code for the rate-us prompt.
 */
package com.zalladex.grammarlib.config;

public class Constants {
    public static final String BUNDLE_PICKED_OPTION = "picked_option";
    public static final String BUNDLE_POSITION_ID = "position_id";
    public static final String BUNDLE_QS_CODE_LAUNCHED = "qs_code_launched";
    public static final String BUNDLE_WITH_PROMO = "with_promo";
    public static final String BUNDLE_OBJ_TEST = "obj_test";
    public static final String BUNDLE_DIALOG_OK_TITLE = "dialog_ok_title";
    public static final String BUNDLE_DIALOG_OK_BUTTON_TITLE = "dialog_ok_button_title";
    public static final String BUNDLE_DIALOG_YES_NO_TITLE = "dialog_yes_no_title";

    /**
     * Answer code for choosing yes in the rate-us prompt.
     */
    public static final int RATE_US_YES = 1;
}
