/*
 * Routes tab selection to a listener kept in this class. setOnTabSelectListener stores the
 * listener here and does not pass it to the superclass. Each setCurrentTab call lets the
 * superclass switch tabs first, then reports the new index to the stored listener.
 */
package com.cc.module_material.widget

import android.content.Context
import android.util.AttributeSet
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener

class MyCommonTabLayout : CommonTabLayout {

    var mListener: OnTabSelectListener? = null

    constructor(context: Context?) : super(context, null, 0)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs, 0)

    override fun setCurrentTab(currentTab: Int) {
        super.setCurrentTab(currentTab)
        if (null != mListener) {
            mListener!!.onTabSelect(currentTab)
        }
    }

    override fun setOnTabSelectListener(listener: OnTabSelectListener?) {
        mListener = listener
    }
}
