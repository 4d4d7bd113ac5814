/*
 * Starts the app under Robolectric from the package's launch intent, as the launcher would, while
 * a StandInServer listens on the port taken from the server_url string. It saves a PNG of the
 * first-run dialog and then one of the main screen. Native graphics mode lets the views draw real
 * pixels into the bitmaps, and the server is stopped in finally even when a step fails.
 */
package com.zalladex.grammarlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.net.URI;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as Android does (the manifest's launcher intent), with the
 * stand-in server of stubs/ running, and saves the main screen to target/main.png and the first-run
 * dialog to target/welcome.png. Run: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StandInServer server = new StandInServer(URI.create(context.getString(R.string.server_url)).getPort());
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The activity class is looked up by name from the launch intent, so the test follows
            // whatever activity the manifest declares as the launcher.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // Gives background work real time to finish, then runs what it posted to the main
            // looper before the dialog is read.
            Thread.sleep(2000);
            shadowOf(Looper.getMainLooper()).idle();
            // The dialog is saved first and then dismissed, so the main screen is drawn without
            // it.
            save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "target/welcome.png");
            ShadowDialog.getLatestDialog().dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            save(activity.getWindow().getDecorView(), "target/main.png");
        } finally {
            server.stop();
        }
    }

    private static void save(View view, String file) throws Exception {
        // Width and height are clamped to at least 1 because createBitmap rejects zero sizes, as
        // with a view that has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the image.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
