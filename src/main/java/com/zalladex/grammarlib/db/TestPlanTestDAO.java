/*
 * Reads the study plan from the test_plan table and derives counts and latest results from it.
 * Every method starts from getTestPlanTests, which builds one TestPlanTest per row in start-date
 * order.
 */
package com.zalladex.grammarlib.db;

import android.database.Cursor;

import com.zalladex.grammarlib.model.TestPlanTest;
import com.zalladex.grammarlib.model.UserTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestPlanTestDAO {

    /**
     * Today's plan tests not yet taken.
     */
    public int getTests4TodayCount() {
        int count = 0;
        for (TestPlanTest test : getTestPlanTests(false)) {
            // A test counts only if it has no result and its start falls on today's calendar day.
            if (test.getUserTest() == null && test.isPlannedToday()) count++;
        }
        return count;
    }

    /**
     * The plan in date order; todayFirst moves today's tests to the top.
     */
    public List<TestPlanTest> getTestPlanTests(boolean todayFirst) {
        List<TestPlanTest> tests = new ArrayList<>();
        try (Cursor c = DBHelper.getInstance().getReadableDatabase().rawQuery("SELECT test_name, codes, question_count,"
                + " date_start, error_count, user_question_count, duration FROM test_plan ORDER BY date_start", null)) {
            while (c.moveToNext()) {
                // A row with user_question_count above 0 has a result: error count, question count
                // and duration; any other row has none.
                UserTest userTest = c.getInt(5) > 0 ? new UserTest(c.getInt(4), c.getInt(5), c.getInt(6)) : null;
                tests.add(new TestPlanTest(c.getString(0), Arrays.asList(c.getString(1).split(",")), c.getInt(2), c.getLong(3), userTest));
            }
        }
        if (todayFirst)
            tests.sort((a, b) -> Boolean.compare(b.isPlannedToday(), a.isPlannedToday()));
        return tests;
    }

    /**
     * The latest result of each question set code.
     */
    public Map<String, UserTest> getLatestResults() {
        Map<String, UserTest> results = new HashMap<>();
        for (TestPlanTest test : getTestPlanTests(false)) {
            if (test.getUserTest() == null) continue;
            // Rows come in ascending date order, so a later test of the same code overwrites the
            // earlier result.
            for (String code : test.getCodes()) results.put(code, test.getUserTest());
        }
        return results;
    }
}
