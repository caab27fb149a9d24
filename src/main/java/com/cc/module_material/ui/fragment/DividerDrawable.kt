/*
 * Color drawable whose 34 dp intrinsic width sets the gap between indicator titles.
 */
package com.cc.module_material.ui.fragment

import android.graphics.drawable.ColorDrawable

import sizeutil.SizeUtils

class DividerDrawable : ColorDrawable() {
    override fun getIntrinsicWidth(): Int {
        return SizeUtils.dpToPx(34).toInt()
    }
}
