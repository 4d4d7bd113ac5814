/*
 * Detects swipes for a view by comparing where the touch went down with where it lifted. The down
 * position is stored in fields, and on lift the larger axis decides which of the four callbacks
 * runs.
 */
package com.zalladex.grammarlib.activity.common;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a drag of at least MIN_DISTANCE px into a swipe in its main direction; a shorter touch is
 * left to the view's click listener.
 */
public class RelativeLayoutTouchListener implements View.OnTouchListener {
    static final int MIN_DISTANCE = 100;
    private final OnSwipeListener onSwipeListener;
    private float downX, downY;

    public interface OnSwipeListener {
        void onRightToLeft();

        void onLeftToRight();

        void onTopToBottom();

        void onBottomToTop();
    }

    public RelativeLayoutTouchListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX, dy = event.getY() - downY;
            // A short move is not a swipe and returns false. For example, dx −60 and dy 30 give a
            // largest move of 60, which is under 100.
            if (Math.max(Math.abs(dx), Math.abs(dy)) < MIN_DISTANCE) return false;
            // Equal moves count as horizontal. For example, dx −150 and dy 80 give onRightToLeft.
            if (Math.abs(dx) >= Math.abs(dy)) {
                if (dx < 0) onSwipeListener.onRightToLeft();
                else onSwipeListener.onLeftToRight();
            } else {
                // Screen y grows downward, so a positive dy is a top-to-bottom swipe.
                if (dy > 0) onSwipeListener.onTopToBottom();
                else onSwipeListener.onBottomToTop();
            }
            return true;
        }
        // Down and move events return false, as do any others.
        return false;
    }
}
