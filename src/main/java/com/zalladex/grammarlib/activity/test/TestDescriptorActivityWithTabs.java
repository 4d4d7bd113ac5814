package com.zalladex.grammarlib.activity.test;

/**
 * The same screen, started while test classes are shown.
 */
public class TestDescriptorActivityWithTabs extends TestDescriptorActivity {
}
