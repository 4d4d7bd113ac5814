package com.zalladex.grammarlib.activity.test;

import android.os.Bundle;

import com.zalladex.grammarlib.activity.BaseActivity;
import com.zalladex.grammarlib.config.Constants;
import com.zalladex.grammarlib.config.enums.EnumAppFeature;

/**
 * The screen of a module (learning) or an exam: it shows its title, by the picked option, only.
 */
public class TestDescriptorActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean module = getIntent().getBooleanExtra(Constants.BUNDLE_PICKED_OPTION, true);
        initTitled(module ? EnumAppFeature.THEORY.getTitle() : EnumAppFeature.TESTS.getTitle());
    }
}
