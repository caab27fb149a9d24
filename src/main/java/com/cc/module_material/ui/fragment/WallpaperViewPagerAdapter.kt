/*
 * Gives ViewPager2 one MaterialGridFragment per category in typeList, built from the adapter's
 * style plus that category's id and isAll value; a null list gives no pages.
 */
package com.cc.module_material.ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cc.module_material.MaterialConstants
import com.cc.module_material.bean.IndicatorInfo

class WallpaperViewPagerAdapter(
    var activity: FragmentActivity,
    var style: Int,
    var typeList: MutableList<IndicatorInfo>?
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = typeList?.size ?: 0

    override fun createFragment(position: Int): Fragment{
        // A missing entry gives type -1 and, for isAll, falls back to the list type "all".
        val type = typeList?.get(position)?.id ?: -1
        return MaterialGridFragment.newInstance(style, type, typeList?.get(position)?.isAll ?: MaterialConstants.getTagAll())
    }

    fun updateTypeList(typeList: MutableList<IndicatorInfo>?) {
        // A null list is ignored, so the list is never reset to null; a new list rebuilds every
        // page through notifyDataSetChanged.
        if (typeList == null) return
        this.typeList = typeList
        notifyDataSetChanged()
    }


}
