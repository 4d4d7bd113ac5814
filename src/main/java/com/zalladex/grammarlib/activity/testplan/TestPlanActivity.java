/*
 * Lists the study plan's tests and starts a planned exam on tap. onCreate loads the tests from
 * TestPlanTestDAO, optionally drops completed ones, and binds them to a ListView built in code.
 * The click handler passes the tapped entry to launch, which checks the day and the paid question
 * sets, then builds an exam Test from the plan entry and sends it to TestActivity in the intent.
 */
package com.zalladex.grammarlib.activity.testplan;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.activity.BaseActivity;
import com.zalladex.grammarlib.activity.test.TestActivity;
import com.zalladex.grammarlib.config.Constants;
import com.zalladex.grammarlib.config.ContentLoader;
import com.zalladex.grammarlib.config.ProdManager;
import com.zalladex.grammarlib.config.enums.EnumAppFeature;
import com.zalladex.grammarlib.config.enums.EnumTestType;
import com.zalladex.grammarlib.db.TestPlanTestDAO;
import com.zalladex.grammarlib.model.TestFactory;
import com.zalladex.grammarlib.model.TestPlanTest;

import java.io.IOException;
import java.util.List;

/**
 * The study plan's tests; position 1 puts today's first, and completed ones are left out while the
 * setting hides them. A tap on today's test not yet taken starts it.
 */
public class TestPlanActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitled(EnumAppFeature.STUDY_PLAN.getTitle());

        // Only the value 1 turns on today-first ordering; a missing extra defaults to 0, the
        // normal order.
        boolean todayFirst = getIntent().getIntExtra(Constants.BUNDLE_POSITION_ID, 0) == 1;
        List<TestPlanTest> tests = new TestPlanTestDAO().getTestPlanTests(todayFirst);
        // A test counts as completed when it has a user test attached; removeIf edits the list in
        // place, so the adapter and the click handler share the same filtered list and their
        // positions stay aligned.
        if (getPrefManager().isHideCompletedPlansEnabled())
            tests.removeIf(test -> test.getUserTest() != null);
        ListView list = new ListView(this);
        // A fixed id lets the platform save and restore the list's view state, such as its scroll
        // position, across recreation.
        list.setId(R.id.ListTestPlan);
        list.setAdapter(new TestPlanTestsAdapter(this, R.layout.row_test_plan, tests));
        list.setOnItemClickListener((parent, view, position, id) -> launch(tests.get(position)));
        setContentView(list);
    }

    private void launch(TestPlanTest planTest) {
        // Taps on completed tests, or on tests planned for another day, do nothing.
        if (planTest.getUserTest() != null || !planTest.isPlannedToday()) return;
        try {
            // Paid question sets need the full product; without it the upsell opens and nothing
            // starts.
            for (String code : planTest.getCodes()) {
                // Codes not found in the content give null and are not treated as paid.
                ContentLoader.QuestionSet set = ContentLoader.findQuestionSet(code);
                if (set != null && set.paid && !ProdManager.hasFullProduct()) {
                    showUpSell("", true);
                    return;
                }
            }
            // The exam's category comes from the first code alone, so the plan entry needs at
            // least one code; a first code not in the content gives category 0.
            ContentLoader.QuestionSet first = ContentLoader.findQuestionSet(planTest.getCodes().get(0));
            int categoryId = first == null ? 0 : first.categoryId;
            Intent intent = new Intent(this, TestActivity.class);
            intent.putExtra(Constants.BUNDLE_OBJ_TEST, new TestFactory(EnumTestType.EXAM).createTest(planTest.getTestName(),
                    categoryId, ContentLoader.CATEGORY_ID_TYPE, planTest.getCodes(), planTest.getQuestionCount(), false, false, false));
            startActivityWithAnim(intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
