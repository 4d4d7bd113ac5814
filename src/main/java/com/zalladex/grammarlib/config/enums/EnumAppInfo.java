/*
 * Groups app features into four sets keyed by a numeric type. getFeatures returns each set as an
 * unmodifiable List.of list in a fixed order, and FRW_NO_THEORY is FRW without THEORY.
 */
package com.zalladex.grammarlib.config.enums;

import java.util.List;

public enum EnumAppInfo {
    ZOO(0),
    FRW(1),
    FRW_PC(2),
    FRW_NO_THEORY(3),
    ;

    private int type;

    EnumAppInfo(int type) {
        this.type = type;
    }

    /**
     * The null default is never reached for these four constants, because their types 0 to 3 each
     * have a case.
     */
    public List<EnumAppFeature> getFeatures() {
        switch (type) {
            case 0: return List.of(EnumAppFeature.ZOO, EnumAppFeature.ANSWER_TIMER, EnumAppFeature.GRADING_METHODS);
            case 1: return List.of(EnumAppFeature.TESTS, EnumAppFeature.THEORY, EnumAppFeature.STUDY_PLAN, EnumAppFeature.STATS,
                    EnumAppFeature.RESULTS, EnumAppFeature.ZOO, EnumAppFeature.CHAMPIONSHIP);
            case 2: return List.of(EnumAppFeature.PC_PROFILE, EnumAppFeature.PC_STATS, EnumAppFeature.PC_RESULTS);
            case 3: return List.of(EnumAppFeature.TESTS, EnumAppFeature.STUDY_PLAN, EnumAppFeature.STATS, EnumAppFeature.RESULTS,
                    EnumAppFeature.ZOO, EnumAppFeature.CHAMPIONSHIP);
            default: return null;
        }
    }

    public int getNumericType() {
        return type;
    }
}
