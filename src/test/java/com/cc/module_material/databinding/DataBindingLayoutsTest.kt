/*
 * Inflates each of the module's layouts through its generated binding class and checks that every
 * binding property points at the view with the expected id. Data binding layouts go through
 * DataBindingUtil, include rows come back as nested bindings, adapter rows are bound after a plain
 * inflate, and view binding classes use their own static inflate. All four tests share one
 * inflater themed with the app's AppTheme, so theme attributes used in the layouts resolve during
 * inflation.
 */
package com.cc.module_material.databinding

import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.cc.module_material.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The module's layouts inflate through DataBindingUtil's mappers and bind the views by id. */
@RunWith(RobolectricTestRunner::class)
class DataBindingLayoutsTest {
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.cc.superwallpaper.R.style.AppTheme)
    )

    /**
     * No parent and attachToParent false, so each layout is inflated standalone and only its
     * binding is returned.
     */
    private fun <T : ViewDataBinding> inflate(layout: Int): T =
        DataBindingUtil.inflate(inflater, layout, null, false)

    @Test
    fun dataBindingLayoutsBindTheirViews() {
        val grid = inflate<FragmentMaterialGridBinding>(R.layout.fragment_material_grid)
        assertEquals(R.id.view_refresh_layout, grid.viewRefreshLayout.id)
        assertEquals(R.id.rv_list, grid.rvList.id)
        assertEquals(R.id.cl_empty_layout, grid.clEmptyLayout.id)
        val dynamic = inflate<FragmentDynamicBinding>(R.layout.fragment_dynamic)
        assertEquals(R.id.vp_dynamic, dynamic.vpDynamic.id)
        assertEquals(R.id.magic_indicator_type, dynamic.magicIndicatorType.id)
        assertEquals(R.id.view_empty_layout, dynamic.viewEmptyLayout.id)
        val static = inflate<FragmentStaticWallpaperBinding>(R.layout.fragment_static_wallpaper)
        assertEquals(R.id.tv_title, static.tvTitle.id)
        assertEquals(R.id.vp_dynamic, static.vpDynamic.id)
        val tips = inflate<DialogWatchAdTipsLayoutBinding>(R.layout.dialog_watch_ad_tips_layout)
        // From here on several property names differ from the ids they bind, so each assertion
        // pins a property to its id rather than trusting the name.
        assertEquals(R.id.ivCloseBtn, tips.adIcon.id)
        assertEquals(R.id.tvConfirmBtn, tips.tipsButton.id)
        val result = inflate<ActivityWallpaperResultBinding>(R.layout.activity_wallpaper_result)
        // This nativeAdView binds native_view_ad, while the ad item layout's nativeAdView below
        // binds native_ad_view.
        assertEquals(R.id.native_view_ad, result.nativeAdView.id)
        assertEquals(R.id.rv_list, result.recyclerList.id)
        assertEquals(R.id.tvLoadingTips,
            inflate<DialogMaterialDownLoadingBinding>(R.layout.dialog_material_down_loading).loadingTips.id)
        assertEquals(R.id.iv_close_btn,
            inflate<DialogWallpaperResultLayoutBinding>(R.layout.dialog_wallpaper_result_layout).closeButton.id)
        assertEquals(R.id.native_ad_view,
            inflate<ItemMaterialAdLayoutBinding>(R.layout.item_material_ad_layout).nativeAdView.id)
        assertEquals(R.id.cl_item_layout,
            inflate<ItemMaterialGridLayoutBinding>(R.layout.item_material_grid_layout).rootLayout.id)
    }

    @Test
    fun setUpRowsAreTheirOwnIncludedBindings() {
        val setUp = inflate<FragmentSetUpBinding>(R.layout.fragment_set_up)
        // An id set on an include replaces the included root's id, so each row's clItem carries
        // the include's own id.
        assertEquals(R.id.layout_privacy_policy, setUp.layoutPrivacyPolicy.clItem.id)
        assertEquals(R.id.layout_about_us, setUp.layoutAboutUs.clItem.id)
        assertEquals(R.id.layout_comment, setUp.layoutComment.clItem.id)
        assertEquals(R.id.tv_name, setUp.layoutComment.tvName.id)
        // Each include gets its own copy of the row's views, so the two rows' icons are different
        // objects.
        assertNotSame(setUp.layoutAboutUs.ivIcon, setUp.layoutComment.ivIcon)
        assertEquals(R.id.view_line, setUp.layoutComment.viewLine.id)
        assertEquals(R.id.ad_view, setUp.adView.id)
    }

    @Test
    fun adapterRowsBindAfterAPlainInflate() {
        // The list adapters inflate rows with LayoutInflater and bind them later by their tag.
        val row = inflater.inflate(R.layout.item_material_layout, null, false)
        // bind finds the layout's data binding from the tag on its root view.
        val binding = DataBindingUtil.bind<ItemMaterialLayoutBinding>(row)!!
        assertEquals(R.id.fl_video_layout, binding.rootLayout.id)
        assertEquals(R.id.tv_use_btn, binding.useButton.id)
        // Binding the same row again returns the binding already stored on it instead of a new
        // one.
        assertSame(binding, DataBindingUtil.bind<ItemMaterialLayoutBinding>(row))
    }

    @Test
    fun viewBindingLayoutsHoldTheirIds() {
        // View binding classes bring their own static inflate and do not go through
        // DataBindingUtil.
        assertEquals(R.id.vp_wallpaper_list, ActivityWallpaperBinding.inflate(inflater).wallpaperPager.id)
        assertEquals(R.id.tv_content, ViewListEmptyLayoutBinding.inflate(inflater).tvContent.id)
        assertEquals(R.id.tv_tab_name, ViewTabTypeLayoutBinding.inflate(inflater).tvTabName.id)
    }
}
