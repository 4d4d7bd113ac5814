/*
 * Displays one test passed in through the intent, filling the activity_test layout with its name,
 * category and question count, and adds one to a launch counter in the preferences on each fresh
 * start.
 */
package com.zalladex.grammarlib.activity.test;

import android.os.Bundle;
import android.widget.TextView;

import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.activity.BaseActivity;
import com.zalladex.grammarlib.config.Constants;
import com.zalladex.grammarlib.config.enums.EnumAppFeature;
import com.zalladex.grammarlib.model.Test;

/**
 * Shows the test it was handed; each launch is counted.
 */
public class TestActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitled(EnumAppFeature.TESTS.getTitle());
        setContentView(R.layout.activity_test);

        // Precondition: the launching intent carries a Test under BUNDLE_OBJ_TEST, as
        // TestPlanActivity's launch puts it there.
        Test test = (Test) getIntent().getSerializableExtra(Constants.BUNDLE_OBJ_TEST);
        ((TextView) findViewById(R.id.TextTestName)).setText(test.getName());
        ((TextView) findViewById(R.id.TextTestCategory)).setText(test.getCategory());
        ((TextView) findViewById(R.id.TextQuestionCount)).setText(getString(R.string.t_question_count, test.getQuestionCount()));
        // A non-null saved state means the activity is being recreated, for example after a
        // rotation, so the launch is counted only on the first creation.
        if (savedInstanceState == null) getPrefManager().addTestsLaunchedCount();
    }
}
