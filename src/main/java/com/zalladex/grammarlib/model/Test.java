/*
 * Holds everything a test needs: its type, name, category, question-set codes, question count and
 * three option flags. It is Serializable so it can be passed to TestActivity as a whole.
 */
package com.zalladex.grammarlib.model;

import com.zalladex.grammarlib.config.enums.EnumTestType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A test built from question sets, handed to TestActivity.
 */
public class Test implements Serializable {
    private final EnumTestType type;
    private final String name, category;
    private final int categoryId, categoryIdType, questionCount;
    private final ArrayList<String> codes;
    private final boolean[] options;

    /**
     * Package-private, so tests are built through TestFactory, which first checks that each code
     * has a question set.
     */
    Test(EnumTestType type, String name, int categoryId, int categoryIdType, String category, List<String> codes,
         int questionCount, boolean[] options) {
        this.type = type;
        this.name = name;
        this.categoryId = categoryId;
        this.categoryIdType = categoryIdType;
        this.category = category;
        // Copied into an ArrayList, which is Serializable and does not change with the caller's
        // list.
        this.codes = new ArrayList<>(codes);
        this.questionCount = questionCount;
        this.options = options;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public List<String> getCodes() {
        return codes;
    }

    public int getQuestionCount() {
        return questionCount;
    }
}
