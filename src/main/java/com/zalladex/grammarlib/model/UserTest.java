package com.zalladex.grammarlib.model;

/**
 * The user's result of a test: errors, questions answered and duration in seconds.
 */
public class UserTest {
    private final int errorCount, questionCount, duration;

    public UserTest(int errorCount, int questionCount, int duration) {
        this.errorCount = errorCount;
        this.questionCount = questionCount;
        this.duration = duration;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getDuration() {
        return duration;
    }
}
