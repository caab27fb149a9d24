package spanutil

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.ReplacementSpan

/**
 * Draws its text in the given size (px) and colour, centred on the line's vertical middle.
 */
class VerticalCenterSpan(private val textSizePx: Int, private val color: Int) : ReplacementSpan() {

    private fun spanPaint(paint: Paint) = TextPaint(paint).also {
        it.textSize = textSizePx.toFloat()
        it.color = color
    }

    /**
     * The width uses the span's own text size, so layout leaves room for the resized text. fm is
     * left unchanged, so the line height still comes from the surrounding text.
     */
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        spanPaint(paint).measureText(text, start, end).toInt()

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val p = spanPaint(paint)
        val fm = p.fontMetricsInt
        // The baseline that puts the middle of ascent..descent on the middle of top..bottom.
        val baseline = (top + bottom) / 2f - (fm.ascent + fm.descent) / 2f
        // Example: top 0, bottom 60, ascent -40 and descent 10 give a baseline of 30 + 15 = 45.
        canvas.drawText(text, start, end, x, baseline, p)
    }
}
