/*
 * The two kinds of test: a module or an exam.
 */
package com.zalladex.grammarlib.config.enums;

public enum EnumTestType {
    MODULE,
    EXAM,
}
