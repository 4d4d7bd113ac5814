package com.toastfix.toastcompatwrapper;

import android.content.Context;
import android.widget.Toast;

/**
 * STAND-IN for the toast wrapper library (not served): shows an Android Toast.
 */
public class ToastHandler {
    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
