/*
 * Shared base for the dialog fragments: it stores a listener that subclasses call when the dialog
 * closes. It also sizes the dialog window either to a fraction of the screen or to 90 % of the
 * width with the content's height.
 */
package com.zalladex.grammarlib.activity.dialog;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialog fragments: the closed listener, the tap guard and the window size.
 */
public abstract class AbstractDialogFragment extends DialogFragment {
    protected long mLastClickTime;
    protected OnFragmentClosedListener onFragmentClosedListener;

    public interface OnFragmentClosedListener {
        void onClosed();
    }

    public void setOnFragmentClosedListener(OnFragmentClosedListener listener) {
        this.onFragmentClosedListener = listener;
    }

    /**
     * 90 % of the screen's width, the content's height.
     */
    protected void adjustDialogSizeToContent() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // For example, a screen 1080 px wide gives a window 972 px wide.
        setWindowSize((int) (metrics.widthPixels * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void adjustDialogSize(float wFraction, float hFraction) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Both fractions are of the full display. For example, 0.8 and 0.5 on a 1080×1920 screen
        // give 864×960.
        setWindowSize((int) (metrics.widthPixels * wFraction), (int) (metrics.heightPixels * hFraction));
    }

    private void setWindowSize(int width, int height) {
        // Before the dialog or its window exists, nothing is resized.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) window.setLayout(width, height);
    }
}
