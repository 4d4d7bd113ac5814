/*
 * Shows each language in the platform's checked-row layout, taking the row text from
 * LanguageItem.toString and the tick from each item's selected flag.
 */
package com.zalladex.grammarlib.activity.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * Lists the languages by name with the selected one checked.
 */
public class LanguageSelectionAdapter extends ArrayAdapter<LanguageItem> {

    public LanguageSelectionAdapter(Context context, List<LanguageItem> languages) {
        super(context, android.R.layout.simple_list_item_checked, languages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
        // The tick is set on every bind, not only when true, because a reused row view would
        // otherwise keep the previous language's check state.
        view.setChecked(getItem(position).selected);
        return view;
    }
}
