package com.easyandroidanimations.library;

import android.view.View;

/**
 * STAND-IN for the animation library's horizontal flip (not served): turns the view once around its
 * vertical axis.
 */
public class FlipHorizontalAnimation {
    private final View view;

    public FlipHorizontalAnimation(View view) {
        this.view = view;
    }

    public void animate() {
        view.setRotationY(0);
        view.animate().rotationY(360).setDuration(500).start();
    }
}
