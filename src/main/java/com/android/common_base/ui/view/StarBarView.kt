/*
 * All sizes, the star count, the orientation, the drawables and the starting rating are read from
 * styled attributes once, in init; after that, only starRating changes. onMeasure and onDraw work
 * from the same geometry. Touches turn a position into a whole-star rating through setStarRating,
 * which clamps the value and redraws.
 */
package com.android.common_base.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.android.common_base.R
import kotlin.math.ceil

/**
 * A row (or column) of star_max stars: the hollow star drawn for each, the solid one over it up to
 * the rating, a half star drawn half. Unless it is an indicator, a touch sets the rating.
 */
class StarBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val spaceWidth: Int
    private val starWidth: Int
    private val starHeight: Int
    private val starMax: Int
    private val isIndicator: Boolean
    private val vertical: Boolean
    private val solid: Drawable?
    private val hollow: Drawable?
    private var starRating = 0f

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.StarBarView, defStyleAttr, 0)
        val density = resources.displayMetrics.density
        spaceWidth = a.getDimensionPixelSize(R.styleable.StarBarView_space_width, (4 * density).toInt())
        starWidth = a.getDimensionPixelSize(R.styleable.StarBarView_star_width, (16 * density).toInt())
        // Star height falls back to the star width, so stars are square unless star_height is set.
        starHeight = a.getDimensionPixelSize(R.styleable.StarBarView_star_height, starWidth)
        starMax = a.getInt(R.styleable.StarBarView_star_max, 5)
        isIndicator = a.getBoolean(R.styleable.StarBarView_star_isIndicator, true)
        // Orientation 1 is vertical; any other value lays the stars out horizontally.
        vertical = a.getInt(R.styleable.StarBarView_star_orientation, 0) == 1
        solid = a.getDrawable(R.styleable.StarBarView_star_solid)
            ?: ContextCompat.getDrawable(context, R.drawable.icon_star_bar_selected)
        hollow = a.getDrawable(R.styleable.StarBarView_star_hollow)
            ?: ContextCompat.getDrawable(context, R.drawable.icon_star_bar_normal)
        // The rating is kept within 0..starMax: with 5 stars, 7 becomes 5 and -1 becomes 0.
        starRating = a.getFloat(R.styleable.StarBarView_star_rating, 0f).coerceIn(0f, starMax.toFloat())
        a.recycle()
    }

    fun setStarRating(rating: Float) {
        starRating = rating.coerceIn(0f, starMax.toFloat())
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This is the length along the star axis: 5 stars of 16px with 4px gaps give 5*16 + 4*4 =
        // 96px. Zero stars give 0 rather than a negative gap count.
        val length = starMax * (if (vertical) starHeight else starWidth) + (starMax - 1).coerceAtLeast(0) * spaceWidth
        setMeasuredDimension(
            resolveSize(paddingLeft + paddingRight + if (vertical) starWidth else length, widthMeasureSpec),
            resolveSize(paddingTop + paddingBottom + if (vertical) length else starHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in 0 until starMax) {
            val left = paddingLeft + if (vertical) 0 else i * (starWidth + spaceWidth)
            val top = paddingTop + if (vertical) i * (starHeight + spaceWidth) else 0
            hollow?.setBounds(left, top, left + starWidth, top + starHeight)
            hollow?.draw(canvas)
            // This is the fraction of star i to fill: a rating of 3.5 gives 1 for stars 0 to 2,
            // 0.5 for star 3 and 0 after it.
            val part = (starRating - i).coerceIn(0f, 1f)
            if (part > 0f && solid != null) {
                // save and restore keep the clip to this star, so later stars draw unclipped.
                canvas.save()
                if (vertical) canvas.clipRect(left, top, left + starWidth, top + (starHeight * part).toInt())
                else canvas.clipRect(left, top, left + (starWidth * part).toInt(), top + starHeight)
                solid.setBounds(left, top, left + starWidth, top + starHeight)
                solid.draw(canvas)
                canvas.restore()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isIndicator) return super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
            val position = if (vertical) event.y - paddingTop else event.x - paddingLeft
            // The rating is the ceiling of the offset over one star's pitch (star plus gap): 16px
            // stars with 4px gaps and x = 25 give ceil(1.25) = 2. Touches therefore give whole
            // stars, and offsets before the first star clamp to 0 and past the last to starMax.
            setStarRating(ceil(position / ((if (vertical) starHeight else starWidth) + spaceWidth)))
        }
        // Returning true claims the gesture, so the move events after the down keep arriving.
        return true
    }
}
