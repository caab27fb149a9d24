/*
 * Converts dp and sp to pixels through TypedValue.applyDimension, either with the system's display
 * metrics as a float or with a context's display metrics rounded to a whole pixel.
 */
package sizeutil

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/** dp and sp to pixels. */
object SizeUtils {

    /** With the system's display metrics. */
    fun dp2px(dp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics)

    fun dpToPx(dp: Int): Float = dp2px(dp)

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, so 10.4 gives 10 and 10.6 gives
     * 11.
     */
    fun dp2px(context: Context, dp: Int): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics) + 0.5f).toInt()

    fun sp2px(context: Context, sp: Int): Int =
        (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), context.resources.displayMetrics) + 0.5f).toInt()
}
