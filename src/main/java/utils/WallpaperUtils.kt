package utils

import android.content.Context
import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.view.WindowManager

object WallpaperUtils {

    /** The real size of the default display, system bars included. */
    @Suppress("DEPRECATION")
    fun getDisplayMetrics(context: Context): DisplayMetrics {
        val metrics = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(metrics)
        return metrics
    }

    /**
     * Scales the bitmap to cover the screen, keeping its aspect ratio, and crops the overflow
     * evenly from both sides, so the result is exactly the screen's size.
     */
    fun scaleBitmap(bitmap: Bitmap, metrics: DisplayMetrics): Bitmap {
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        // The larger ratio makes both sides at least the screen's. Example: a 1000×1000 bitmap on
        // a 1080×2400 screen scales by 2.4 to 2400×2400, then 660 px is cut from each side.
        val scale = maxOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        // maxOf keeps each side at least the screen's after rounding, so the crop below stays
        // inside the scaled bitmap.
        val scaled = Bitmap.createScaledBitmap(
            bitmap, maxOf(width, Math.round(bitmap.width * scale)),
            maxOf(height, Math.round(bitmap.height * scale)), true
        )
        return Bitmap.createBitmap(scaled, (scaled.width - width) / 2, (scaled.height - height) / 2, width, height)
    }
}
