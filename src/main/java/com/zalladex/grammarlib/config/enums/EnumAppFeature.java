/*
 * Lists app features and maps each one, through a numeric type equal to its position, to Android
 * string and drawable resource ids for a title, a short description, a description, an extra
 * description and an icon. Each getter switches on that number and returns 0, which is never a
 * valid resource id, when a feature has no such resource.
 */
package com.zalladex.grammarlib.config.enums;

import com.zalladex.grammarlib.R;

public enum EnumAppFeature {
    ZOO(0),
    ANSWER_TIMER(1),
    TESTS(2),
    THEORY(3),
    STATS(4),
    RESULTS(5),
    STUDY_PLAN(6),
    CHAMPIONSHIP(7),
    PC_PROFILE(8),
    PC_STATS(9),
    PC_RESULTS(10),
    GRADING_METHODS(11),
    ;

    /**
     * Fixed per constant. The getters key on this number rather than on the constant, so a new
     * constant needs a matching case in each getter or it falls through to 0.
     */
    private int type;

    EnumAppFeature(int type) {
        this.type = type;
    }

    public int getTitle() {
        switch (type) {
            case 0: return R.string.t_my_zoo;
            case 1: return R.string.pref_time_counter_enabled;
            case 2: return R.string.t_test;
            case 3: return R.string.t_learn;
            case 4: return R.string.t_stats;
            case 5: return R.string.t_results;
            case 6: return R.string.t_test_plan;
            case 7: return R.string.t_championship;
            case 8: return R.string.t_learner_profile;
            // PC_STATS reuses the t_stats title of STATS, and PC_RESULTS reuses the t_results
            // title of RESULTS, so titles alone don't tell these pairs apart.
            case 9: return R.string.t_stats;
            case 10: return R.string.t_results;
            case 11: return R.string.t_grading_method_label;
            default: return 0;
        }
    }

    /**
     * Has no case for ANSWER_TIMER (1) or GRADING_METHODS (11), so
     * ANSWER_TIMER.getShortDescription(), for example, returns 0.
     */
    public int getShortDescription() {
        switch (type) {
            case 0: return R.string.pref_zoo_enabled_desc;
            case 2: return R.string.feature_tests_intro;
            case 3: return R.string.feature_theory_intro;
            case 4: return R.string.feature_stats_intro;
            case 5: return R.string.feature_results_intro;
            case 6: return R.string.feature_studyplan_intro;
            case 7: return R.string.feature_championship_intro;
            case 8: return R.string.feature_learner_profile_intro;
            case 9: return R.string.feature_stats_pc_intro;
            case 10: return R.string.feature_results_pc_intro;
            default: return 0;
        }
    }

    public int getDescription() {
        switch (type) {
            case 0: return R.string.zoo_nuts_collection_descr;
            case 1: return R.string.feature_hide_timer;
            case 2: return R.string.feature_tests_descr;
            case 3: return R.string.feature_theory_descr;
            case 4: return R.string.feature_stats_descr;
            case 5: return R.string.feature_results_descr;
            case 6: return R.string.feature_studyplan_descr;
            case 7: return R.string.feature_championship_descr;
            case 8: return R.string.feature_learner_profile_descr;
            case 9: return R.string.feature_stats_pc_descr;
            case 10: return R.string.feature_results_pc_descr;
            case 11: return R.string.t_grading_method_description;
            default: return 0;
        }
    }

    /**
     * Only TESTS has a second description: the same string that GRADING_METHODS returns from
     * getDescription. Every other feature gets 0.
     */
    public int getDescription2() {
        switch (type) {
            case 2: return R.string.t_grading_method_description;
            default: return 0;
        }
    }

    /**
     * PC_STATS and PC_RESULTS reuse the STATS and RESULTS icons.
     */
    public int getImage() {
        switch (type) {
            case 0: return R.drawable.menu_zoo;
            case 1: return R.drawable.timer_40px;
            case 2: return R.drawable.menu_test;
            case 3: return R.drawable.menu_learn;
            case 4: return R.drawable.menu_stats;
            case 5: return R.drawable.menu_results;
            case 6: return R.drawable.menu_plan;
            case 7: return R.drawable.menu_championship;
            case 8: return R.drawable.parent_child_connect;
            case 9: return R.drawable.menu_stats;
            case 10: return R.drawable.menu_results;
            case 11: return R.drawable.star_a;
            default: return 0;
        }
    }

    /**
     * Returns the stored type, which equals ordinal() for each current constant.
     */
    public int getNumericType() {
        return type;
    }
}
