package com.zalladex.grammarlib.model;

import com.zalladex.grammarlib.config.ContentLoader;
import com.zalladex.grammarlib.config.enums.EnumTestType;

import java.io.IOException;
import java.util.List;

public class TestFactory {
    private final EnumTestType type;

    public TestFactory(EnumTestType type) {
        this.type = type;
    }

    /**
     * Builds the test from the content's question sets with these codes; IOException when the
     * content can't be read or holds no set of a code. The category is that of the first set.
     */
    public Test createTest(String testName, int categoryId, int categoryIdType, List<String> codes, int questionCount,
                           boolean option1, boolean option2, boolean option3) throws IOException {
        String category = null;
        for (String code : codes) {
            ContentLoader.QuestionSet set = ContentLoader.findQuestionSet(code);
            if (set == null) throw new IOException("No question set " + code);
            if (category == null) category = set.category;
        }
        return new Test(type, testName, categoryId, categoryIdType, category, codes, questionCount,
                new boolean[]{option1, option2, option3});
    }
}
