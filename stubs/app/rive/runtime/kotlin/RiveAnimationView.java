/*
 * setRiveResource always takes the file's first artboard and ignores the artboard, animation,
 * state machine, autoBind, fit, alignment and loop arguments, whereas Rive's view loads the named
 * artboard and renders it natively.
 */
package app.rive.runtime.kotlin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import app.rive.runtime.kotlin.controllers.RiveFileController;
import app.rive.runtime.kotlin.core.Alignment;
import app.rive.runtime.kotlin.core.File;
import app.rive.runtime.kotlin.core.Fit;
import app.rive.runtime.kotlin.core.Loop;

import java.io.IOException;
import java.io.InputStream;

/**
 * STAND-IN for Rive's animation view (a renderer, whose native code can't load here): it reads
 * the raw resource as a stand-in file, draws the artboard's name and "plays" it, telling the
 * registered listeners; a tap plays again.
 */
public class RiveAnimationView extends View {
    private final RiveFileController controller = new RiveFileController();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RiveAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(48);
        setOnClickListener(v -> controller.play());
    }

    public void setRiveResource(int resId, String artboardName, String animationName, String stateMachineName,
                                boolean autoplay, boolean autoBind, Fit fit, Alignment alignment, Loop loop) {
        try (InputStream in = getResources().openRawResource(resId)) {
            controller.setFile(new File(in.readAllBytes()));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        invalidate();
        if (autoplay) new Handler(Looper.getMainLooper()).post(controller::play);
    }

    public RiveFileController getController() {
        return controller;
    }

    public void registerListener(RiveFileController.Listener listener) {
        controller.registerListener(listener);
    }

    public void unregisterListener(RiveFileController.Listener listener) {
        controller.unregisterListener(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (controller.getFile() != null)
            canvas.drawText(controller.getFile().getFirstArtboard().getName(), getWidth() / 2f, getHeight() / 2f, paint);
    }
}
