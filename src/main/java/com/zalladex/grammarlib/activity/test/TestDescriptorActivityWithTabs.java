package com.zalladex.grammarlib.activity.test;

/**
 * The test picker with test classes shown.
 */
public class TestDescriptorActivityWithTabs extends TestDescriptorActivity {
}
