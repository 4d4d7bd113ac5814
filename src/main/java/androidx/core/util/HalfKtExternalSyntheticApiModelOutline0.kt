package androidx.core.util

import android.graphics.Rect
import android.view.DisplayCutout
import android.view.WindowInsets

object `HalfKt$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(p0: WindowInsets): WindowInsets.Builder {
        // The new builder starts with every value copied from p0.
        return WindowInsets.Builder(p0)
    }

    @JvmStatic
    fun m(p0: Rect, p1: List<Rect>): DisplayCutout {
        // p0 gives the safe insets; p1 lists the cutout's bounding rectangles.
        return DisplayCutout(p0, p1)
    }

    @JvmStatic
    fun m(): WindowInsets.Builder {
        return WindowInsets.Builder()
    }
}
