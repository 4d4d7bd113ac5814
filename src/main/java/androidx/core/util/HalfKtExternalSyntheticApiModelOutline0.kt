/*
 * Wraps three platform constructors as stateless overloads of m, told apart only by their
 * parameters: a WindowInsets.Builder, either empty or seeded from existing insets, and a
 * DisplayCutout built from safe insets and bounding rectangles.
 */
package androidx.core.util

import android.graphics.Rect
import android.view.DisplayCutout
import android.view.WindowInsets

object `HalfKt$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(insets: WindowInsets): WindowInsets.Builder {
        // The new builder starts with every value copied from insets.
        return WindowInsets.Builder(insets)
    }

    @JvmStatic
    fun m(safeInsets: Rect, boundingRects: List<Rect>): DisplayCutout {
        return DisplayCutout(safeInsets, boundingRects)
    }

    @JvmStatic
    fun m(): WindowInsets.Builder {
        return WindowInsets.Builder()
    }
}
