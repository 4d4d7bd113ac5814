/*
 * Pairs one planned test, with its codes, question count and start time, with its result, if any.
 * isPlannedToday checks whether the start falls on today's calendar day.
 */
package com.zalladex.grammarlib.model;

import com.zalladex.grammarlib.lib.Helper;

import java.util.List;

/**
 * A test of the study plan; its user test is null until it is taken.
 */
public class TestPlanTest {
    private final String testName;
    private final List<String> codes;
    private final int questionCount;
    /**
     * Epoch milliseconds, compared by calendar day in the device time zone.
     */
    private final long dateStartMilis;
    private final UserTest userTest;

    public TestPlanTest(String testName, List<String> codes, int questionCount, long dateStartMilis, UserTest userTest) {
        this.testName = testName;
        this.codes = codes;
        this.questionCount = questionCount;
        this.dateStartMilis = dateStartMilis;
        // Null means the test was not taken yet.
        this.userTest = userTest;
    }

    public String getTestName() {
        return testName;
    }

    public List<String> getCodes() {
        return codes;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public long getDateStartMilis() {
        return dateStartMilis;
    }

    public UserTest getUserTest() {
        return userTest;
    }

    public boolean isPlannedToday() {
        // Helper.isDateToday returns 0 only for the same year and day of year, so any time today
        // matches.
        return Helper.isDateToday(dateStartMilis) == 0;
    }
}
