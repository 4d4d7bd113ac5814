/*
 * Championship screen: after the base activity's setup it only hands the championship feature's
 * title to initTitled and sets no layout of its own.
 */
package com.zalladex.grammarlib.activity.game;

import android.os.Bundle;

import com.zalladex.grammarlib.activity.BaseActivity;
import com.zalladex.grammarlib.config.enums.EnumAppFeature;

public class GameMainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitled(EnumAppFeature.CHAMPIONSHIP.getTitle());
    }
}
