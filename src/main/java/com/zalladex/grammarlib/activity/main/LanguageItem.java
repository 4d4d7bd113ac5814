package com.zalladex.grammarlib.activity.main;

/**
 * A language of the picker: its code, its name in itself and whether it is the current one.
 */
public class LanguageItem {
    public String id;
    public String name;
    public boolean selected;

    public LanguageItem(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    @Override
    public String toString() {
        return name;
    }
}
