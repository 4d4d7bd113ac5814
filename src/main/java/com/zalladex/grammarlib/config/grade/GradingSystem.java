package com.zalladex.grammarlib.config.grade;

import org.apache.commons.lang.math.IntRange;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A grading system: its grades, best first, each with the inclusive percent range it covers.
 */
public class GradingSystem {
    private final int id;
    private final LinkedHashMap<Grade, IntRange> ranges;
    private final int nameStringRes;

    public GradingSystem(int id, LinkedHashMap<Grade, IntRange> ranges, int nameStringRes) {
        this.id = id;
        this.ranges = ranges;
        this.nameStringRes = nameStringRes;
    }

    /**
     * The grade whose range holds the percent, null for a percent outside 0..100.
     */
    public Grade getGrade(int percent) {
        for (Map.Entry<Grade, IntRange> entry : ranges.entrySet()) {
            if (entry.getValue().containsInteger(percent)) return entry.getKey();
        }
        return null;
    }

    /**
     * Graded by the percent of correct answers, rounded to the nearest whole.
     */
    public Grade getGrade(int errorCount, int questionCount) {
        return getGrade(Math.round((questionCount - errorCount) * 100f / questionCount));
    }

    public Grade getGradeByIndex(int index) {
        return new ArrayList<>(ranges.keySet()).get(index);
    }
}
