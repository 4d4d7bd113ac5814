/*
 * Statistics screen: after the base setup it hands the stats feature's title to initTitled, and
 * the class adds no tabs, layout or other behaviour itself.
 */
package com.zalladex.grammarlib.activity.stats;

import android.os.Bundle;

import com.zalladex.grammarlib.activity.BaseActivity;
import com.zalladex.grammarlib.config.enums.EnumAppFeature;

public class StatsTabsContainerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitled(EnumAppFeature.STATS.getTitle());
    }
}
