package com.zalladex.grammarlib;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zalladex.grammarlib.activity.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starting the app as Android does, and waiting for work that reports on the main thread.
 */
public class TestSupport {

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static MainActivity launchMain(Intent extras) {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        if (extras != null) intent.putExtras(extras);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (at most 5 s).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }
}
