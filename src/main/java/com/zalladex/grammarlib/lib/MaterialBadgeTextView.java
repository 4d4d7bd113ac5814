package com.zalladex.grammarlib.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalladex.grammarlib.R;

/**
 * A count on a round badge. Its visibility is left to the caller.
 */
public class MaterialBadgeTextView extends AppCompatTextView {

    public MaterialBadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.badge_round);
        setGravity(Gravity.CENTER);
    }

    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
    }
}
