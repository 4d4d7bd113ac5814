package com.zalladex.grammarlib.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalladex.grammarlib.R;

/**
 * A dialog with a title, a message, an optional title icon and Yes/No buttons. A subclass sets
 * the fields and its layout (with DialogTitle, DialogMessage, DialogIcon, ButtonYes and ButtonNo),
 * then calls buildView().
 */
public class DialogYesNo extends Dialog implements View.OnClickListener {
    String title;
    String message;
    int titleIconResource;
    private OnYesNoListener onYesNoListener;

    public interface OnYesNoListener {
        void onClick(boolean yes);
    }

    public DialogYesNo(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnYesNoListener(OnYesNoListener listener) {
        this.onYesNoListener = listener;
    }

    protected void buildView() {
        ((TextView) findViewById(R.id.DialogTitle)).setText(title);
        ((TextView) findViewById(R.id.DialogMessage)).setText(message);
        ImageView icon = findViewById(R.id.DialogIcon);
        if (titleIconResource != 0) icon.setImageResource(titleIconResource);
        else icon.setVisibility(View.GONE);
        findViewById(R.id.ButtonYes).setOnClickListener(this);
        findViewById(R.id.ButtonNo).setOnClickListener(this);
    }

    /**
     * Yes and No report to the listener, then close.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.ButtonYes || v.getId() == R.id.ButtonNo) {
            if (onYesNoListener != null) onYesNoListener.onClick(v.getId() == R.id.ButtonYes);
            dismiss();
        }
    }
}
