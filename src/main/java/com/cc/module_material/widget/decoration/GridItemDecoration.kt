package com.cc.module_material.widget.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps of a grid: verticalWidth between columns, horizontalHeight between rows; none at the edges.
 */
class GridItemDecoration private constructor(
    private val verticalWidth: Int,
    private val horizontalHeight: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Other layout managers get no offsets.
        val manager = parent.layoutManager as? GridLayoutManager ?: return
        val position = parent.getChildAdapterPosition(view)
        // A view that is being removed has no adapter position, so its offsets stay zero.
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = manager.spanCount
        val lookup = manager.spanSizeLookup
        val column = lookup.getSpanIndex(position, spanCount)
        // Each gap is shared by the cells on its two sides, so every column keeps the same width.
        outRect.left = column * verticalWidth / spanCount
        // Example with 3 columns and verticalWidth 30: left/right are 0/20, 10/10 and 20/0, so
        // each cell loses 20 and each gap totals 30.
        outRect.right = verticalWidth - (column + lookup.getSpanSize(position)) * verticalWidth / spanCount
        // Only rows after the first get a top gap, so the first row sits flush with the top of the
        // list.
        outRect.top = if (lookup.getSpanGroupIndex(position, spanCount) > 0) horizontalHeight else 0
    }

    class DecorationBuilder(val context: Context) {
        private var verticalWidth = 0
        private var horizontalHeight = 0

        fun setVerticalWidth(width: Int): DecorationBuilder = apply { verticalWidth = width }

        fun setHorizontalHeight(height: Int): DecorationBuilder = apply { horizontalHeight = height }

        fun build(): GridItemDecoration = GridItemDecoration(verticalWidth, horizontalHeight)
    }
}
