/*
 * Builds a list of recommended question sets on a background thread from the content and the
 * latest stored results, hands it to the main thread, and lets callers step through it as a ring.
 * build() pairs each question set with its latest result by code. A set with no result is
 * recommended as not taken. A set whose grade is not the grading system's grade at index 0 is
 * recommended with that grade and its error and question counts. The single shared instance holds
 * the list and a current index, which initRecomendationsAsync resets, and which next, previous and
 * remove move.
 */
package com.zalladex.grammarlib.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.config.ContentLoader;
import com.zalladex.grammarlib.config.grade.Grade;
import com.zalladex.grammarlib.config.grade.GradeManager;
import com.zalladex.grammarlib.config.grade.GradingSystem;
import com.zalladex.grammarlib.db.TestPlanTestDAO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Recommends the question sets of the content that were never taken or whose latest result is
 * below the best grade, and walks through them in a circle.
 */
public class TestRecommendationBuilder {
    private static TestRecommendationBuilder instance;
    /**
     * Starts empty, so getCount is 0 and getRecommendation returns null until the first async
     * build has been posted; each build replaces the list as a whole.
     */
    private List<TestRecommendation> recommendations = new ArrayList<>();
    /**
     * Stays within 0..size-1 while the list has items, and is 0 when it is empty or freshly built.
     */
    private int index;

    public interface OnRecommendationInitListener {
        void onInitCompleted();
    }

    public static TestRecommendationBuilder getInstance() {
        if (instance == null)
            instance = new TestRecommendationBuilder();
        return instance;
    }

    /**
     * Builds the list off the main thread; the listener is called on the main thread.
     */
    public void initRecomendationsAsync(OnRecommendationInitListener listener) {
        // The database and content are read off the main thread; only the swap of the list, the
        // index reset and the listener call are posted back to the main looper.
        new Thread(() -> {
            List<TestRecommendation> built = build();
            new Handler(Looper.getMainLooper()).post(() -> {
                recommendations = built;
                index = 0;
                listener.onInitCompleted();
            });
        }).start();
    }

    List<TestRecommendation> build() {
        Context context = AppLib.getContext();
        List<TestRecommendation> built = new ArrayList<>();
        // Latest result per question set, keyed by the same code that set.code holds.
        Map<String, UserTest> results = new TestPlanTestDAO().getLatestResults();
        GradingSystem gradingSystem = GradeManager.getGradingSystem();
        try {
            for (ContentLoader.QuestionSet set : ContentLoader.getQuestionSets()) {
                UserTest result = results.get(set.code);
                if (result == null) {
                    built.add(new TestRecommendation(set, context.getString(R.string.t_recommendation_not_taken)));
                    continue;
                }
                // The grade comes from the error count against the question count, e.g. 3 errors
                // of 20 questions is 85 %.
                Grade grade = gradingSystem.getGrade(result.getErrorCount(), result.getQuestionCount());
                // Compared by identity with the grade at index 0; a result at that grade leaves
                // the set out of the list.
                if (grade != gradingSystem.getGradeByIndex(0))
                    built.add(new TestRecommendation(set, context.getString(R.string.t_recommendation_last_result,
                            grade.getTextGrade(), result.getErrorCount(), result.getQuestionCount())));
            }
        } catch (IOException e) {
            // A failed content load ends the loop, and the sets added before it are still
            // returned.
            e.printStackTrace();
        }
        return built;
    }

    public int getCount() {
        return recommendations.size();
    }

    public int getIndex() {
        return index;
    }

    public TestRecommendation getRecommendation() {
        return recommendations.isEmpty() ? null : recommendations.get(index);
    }

    public void next() {
        // Wraps forward: with 3 items, index 2 goes to 0.
        if (!recommendations.isEmpty()) index = (index + 1) % recommendations.size();
    }

    public void previous() {
        // Adding size first keeps the left operand non-negative: with 3 items, index 0 goes to
        // (0+3-1)%3 = 2.
        if (!recommendations.isEmpty()) index = (index + recommendations.size() - 1) % recommendations.size();
    }

    /**
     * The item at position goes; the current position then shows the item after it.
     */
    public void remove(int position) {
        // position must lie within the list, or List.remove throws IndexOutOfBoundsException.
        recommendations.remove(position);
        // Removing an item before the current one shifts the current one left, so the index
        // follows it: with A B C D at index 2 (C), remove(0) gives index 1, still C.
        if (position < index) index--;
        // Removing the last item while it is current, or removing the only item, wraps the index
        // to 0.
        if (index >= recommendations.size()) index = 0;
    }

    public void remove(String code) {
        for (int i = 0; i < recommendations.size(); i++) {
            // Only the first item with an equal code is removed; if no item matches, the list and
            // index stay as they are.
            if (recommendations.get(i).getCode().equals(code)) {
                remove(i);
                return;
            }
        }
    }
}
