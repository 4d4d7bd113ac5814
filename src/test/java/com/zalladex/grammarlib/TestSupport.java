package com.zalladex.grammarlib;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.zalladex.grammarlib.activity.main.MainActivity;
import com.zalladex.grammarlib.db.DBHelper;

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

    public static MainActivity launchMain(Bundle extras) {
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

    /**
     * Stores a plan test; questions above 0 mark it taken with that result.
     */
    public static void addPlanTest(String name, String code, long dateStart, int errors, int questions, int duration) {
        ContentValues values = new ContentValues();
        values.put("test_name", name);
        values.put("codes", code);
        values.put("question_count", 20);
        values.put("date_start", dateStart);
        values.put("error_count", errors);
        values.put("user_question_count", questions);
        values.put("duration", duration);
        DBHelper.getInstance().getWritableDatabase().insert("test_plan", null, values);
    }
}
