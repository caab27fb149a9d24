/*
 * Shows video wallpaper categories as a scrollable title indicator above a ViewPager2 of pages.
 * The indicator and pager adapters must exist before getIndicator's response arrives; otherwise
 * its safe-call setters drop the list. Both adapters receive the same category list. Pager scroll
 * callbacks are forwarded to the indicator, and indicator clicks set the pager's current item, so
 * the two stay in step in both directions.
 */
package com.cc.module_material.ui.fragment

import android.view.View
import android.widget.LinearLayout

import androidx.viewpager2.widget.ViewPager2

import com.android.common_base.bean.ApiResponse
import com.cc.module_material.MaterialConstants
import com.cc.module_material.MaterialRepository
import com.cc.module_material.R
import com.cc.module_material.base.BaseFragment
import com.cc.module_material.bean.IndicatorInfo
import com.cc.module_material.databinding.FragmentDynamicBinding
import com.cc.module_material.http.CallbackObserver
import com.cc.module_material.http.ResultCallback
import com.gyf.immersionbar.ImmersionBar
import com.dalvano.module_advertising.AdvertisingManager
import indicator.IndicatorController

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class DynamicWallpaperFragment : BaseFragment<FragmentDynamicBinding>() {

    /**
     * These three stay null until initIndicator and initViewPager set them; every later use goes
     * through a safe call.
     */
    var navigator: CommonNavigator? = null
    var navigatorAdapter: IndicatorController? = null
    var pagerAdapter: WallpaperViewPagerAdapter? = null

    companion object {
        fun createInstance(): DynamicWallpaperFragment = DynamicWallpaperFragment()
    }

    fun initIndicator() {
        navigator = CommonNavigator(context)
        navigator?.apply {
            isEnablePivotScroll = true
        }

        // Starts with no titles; setItems in getIndicator fills it later.
        navigatorAdapter = IndicatorController(null)
        navigatorAdapter?.setOnIndicatorClickListener(object : IndicatorController.OnIndicatorClickListener {
            override fun onIndicatorClick(position: Int) {
                // 切换ViewPager页面
                binding.vpDynamic.currentItem = position

                // After switching pages, a click also asks for an interstitial ad and shows it
                // only if one is returned; with no activity attached, only the page changes.
                activity?.let {
                    // 切换返回广告
                    AdvertisingManager.instance.interstitialAdManager.getSplashAd()?.show(it) {}
                }
            }
        })
        // The adapter is set on the navigator before the navigator is attached to the indicator
        // view.
        navigator?.adapter = navigatorAdapter

        // 将navigator与指示器关联起来
        binding.magicIndicatorType.navigator = navigator

        // Spacing is applied once here and again whenever getIndicator sets new titles.
        configureTitleDividers()
    }

    fun initViewPager() {
        // With no activity attached, the pager gets no adapter and the later updateTypeList call
        // is skipped.
        activity?.let {
            // Uses the same type as the indicator request, so pages and titles come from one
            // category list.
            pagerAdapter = WallpaperViewPagerAdapter(it, MaterialConstants.typeVideo, null)
            binding.vpDynamic.adapter = pagerAdapter

            // ViewPager联动
            binding.vpDynamic.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)

                    binding.magicIndicatorType.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    binding.magicIndicatorType.onPageSelected(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)

                    binding.magicIndicatorType.onPageScrollStateChanged(state)
                }
            })
        }
    }

    override fun initImmersionBar() {
        // Colored status bar with light icons; fitsSystemWindows keeps content below the bar.
        ImmersionBar.with(this)
            .statusBarColor(com.android.common_base.R.color.color_83)
            .fitsSystemWindows(true)
            .statusBarDarkFont(false)
            .init()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dynamic
    }

    override fun initData() {
        getIndicator()
    }

    override fun initView() {
        binding.tvTitle.text = getString(R.string.dynamic_material_title)

        // 初始化指示器
        initIndicator()

        // 初始化ViewPager
        initViewPager()
    }

    override fun onLazyInit() {

    }

    override fun immersionBarEnabled(): Boolean = true

    // Loads the indicator categories, retrying until a list arrives
    fun getIndicator() {
        // On failure or an error response, the same request is sent again at once, with no delay
        // and no limit, until a list arrives; an empty one shows the empty layout.
        MaterialRepository.getIndicatorList(MaterialConstants.typeVideo)
            .subscribe(CallbackObserver(disposable, object : ResultCallback<ApiResponse<List<IndicatorInfo>?>?> {
                override fun onSuccess(data: ApiResponse<List<IndicatorInfo>?>?) {
                    // A response counts as usable only when it is non-null, marked ok and carries
                    // a non-null list.
                    if (data != null && data.isOk && data.data != null) {
                        data.data?.let { dataList ->
                            if (dataList.isNotEmpty()) {
                                // Titles and pages take the same list in the same order, so title
                                // 2 maps to page 2.
                                navigatorAdapter?.setItems(dataList)
                                pagerAdapter?.updateTypeList(dataList.toMutableList())
                                configureTitleDividers()
                            }
                        }

                        // Visibility follows what the adapter now holds: an empty response leaves
                        // earlier titles in place, so the empty layout appears only while the
                        // adapter has no titles.
                        navigatorAdapter?.items.let { indicatorList ->
                            if (indicatorList != null) {
                                if (indicatorList.size > 0) {
                                    binding.viewEmptyLayout.visibility = View.GONE
                                } else {
                                    // 显示空白布局
                                    binding.viewEmptyLayout.visibility = View.VISIBLE
                                }
                            }
                        }
                    } else {
                        getIndicator()
                    }
                }

                override fun onError(error: String?) {
                    getIndicator()
                }
            }))
    }

    /**
     * Puts one DividerDrawable between each pair of titles, not at either end; it does nothing
     * while the navigator or its title container is null.
     */
    fun configureTitleDividers() {
        val titleContainer: LinearLayout? = navigator?.titleContainer

        titleContainer?.apply {
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            dividerDrawable = DividerDrawable()
        }
    }
}
