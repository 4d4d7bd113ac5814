/*
 * Wraps one question set as a recommended test. Each getter reads straight from that set, so the
 * name, code, category and paid flag match the content.
 */
package com.zalladex.grammarlib.model;

import com.zalladex.grammarlib.config.ContentLoader;

/**
 * A question set recommended as a test, with the reason why.
 */
public class TestRecommendation {
    private final ContentLoader.QuestionSet set;
    private final String reason;

    public TestRecommendation(ContentLoader.QuestionSet set, String reason) {
        this.set = set;
        this.reason = reason;
    }

    public String getCategory() {
        return set.category;
    }

    public int getCategoryId() {
        return set.categoryId;
    }

    public int getCategoryIdType() {
        // The same content-wide constant for every recommendation, not taken from the set.
        return ContentLoader.CATEGORY_ID_TYPE;
    }

    public String getTestName() {
        return set.name;
    }

    public String getCode() {
        return set.code;
    }

    public int getQuestionCount() {
        return set.questionCount;
    }

    /**
     * The set's own paid flag, for the caller to check against the full product.
     */
    public boolean isPaid() {
        return set.paid;
    }

    public String getReason() {
        return reason;
    }
}
