/*
 * Shows the image wallpaper categories as a MagicIndicator title strip above a ViewPager2, with
 * one page per category. initView builds the CommonNavigator, an IndicatorController and a
 * WallpaperViewPagerAdapter, all empty at first, and links the strip and the pager both ways: a
 * title click sets the pager's current item, and pager scroll events are forwarded to the strip.
 * initData calls loadIndicators. On success, loadIndicators stores the fetched categories in
 * MaterialRepository, hands them to the controller and the adapter, adds title dividers and
 * toggles the empty layout. These updates reach the objects from initView through safe calls, so
 * they are skipped while those objects are still null.
 */
package com.cc.module_material.ui.fragment

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.android.common_base.R
import com.android.common_base.bean.ApiResponse
import com.cc.module_material.MaterialConstants
import com.cc.module_material.MaterialRepository
import com.cc.module_material.base.BaseFragment
import com.cc.module_material.bean.IndicatorInfo
import com.cc.module_material.databinding.FragmentStaticWallpaperBinding
import com.cc.module_material.http.CallbackObserver
import com.cc.module_material.http.ResultCallback
import com.cc.module_material.ui.activity.SetUpActivity
import com.gyf.immersionbar.ImmersionBar
import sizeutil.SizeUtils
import indicator.IndicatorController
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class StaticWallpaperFragment : BaseFragment<FragmentStaticWallpaperBinding>() {
    /**
     * These three fields stay null until initView sets them.
     */
    var indicatorHelper: IndicatorController? = null
    var pagerAdapter: WallpaperViewPagerAdapter? = null
    var navigator: CommonNavigator? = null


    /**
     * loadIndicators calls this after setItems, so it acts on whatever title container the
     * navigator holds at that point; with no navigator it does nothing.
     */
    fun applyDividers() {
        // 1.获取标题容器
        val titleContainer = navigator?.titleContainer
        // 2.设置分割线展示模式
        titleContainer?.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        // 3.设置分割线自定义Drawable
        titleContainer?.dividerDrawable = DividerDrawable()
    }

    /**
     * A ColorDrawable with no color set is transparent, so each divider is a blank 34dp gap
     * between titles.
     */
    private class DividerDrawable : ColorDrawable() {
        override fun getIntrinsicWidth(): Int {
            return SizeUtils.dp2px(34).toInt()
        }
    }

    override fun immersionBarEnabled(): Boolean {
        return true
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.color_83).fitsSystemWindows(true).statusBarDarkFont(false).init()
    }

    override fun getLayoutId(): Int = com.cc.module_material.R.layout.fragment_static_wallpaper


    override fun initData() {
        loadIndicators()
    }

    override fun initView() {
        // 标题点击进入设置页
        requireView().findViewById<TextView>(com.cc.module_material.R.id.tv_title).apply {
            text = getString(com.cc.module_material.R.string.static_material_title)
            setOnClickListener {
                SetUpActivity.start(this@StaticWallpaperFragment.context)
            }
        }
        // 分类标题栏与ViewPager联动
        navigator = CommonNavigator(context).apply { isEnablePivotScroll = true }
        // The controller is created with no items; loadIndicators fills it once a non-empty list
        // arrives.
        indicatorHelper = IndicatorController(null)
        indicatorHelper?.setOnIndicatorClickListener(object : IndicatorController.OnIndicatorClickListener {
            override fun onIndicatorClick(position: Int) {
                binding.vpDynamic.currentItem = position
            }
        })
        navigator?.adapter = indicatorHelper
        binding.magicIndicatorType.navigator = navigator
        // The adapter starts with a null list, so the pager shows no pages until updateTypeList is
        // called.
        pagerAdapter = WallpaperViewPagerAdapter(requireActivity(), MaterialConstants.getTypeImage(), null)
        binding.vpDynamic.adapter = pagerAdapter
        binding.vpDynamic.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                binding.magicIndicatorType.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                binding.magicIndicatorType.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                binding.magicIndicatorType.onPageScrollStateChanged(state)
            }
        })
    }


    /**
     * Requests the indicator list of the image style and retries itself on failure.
     */
    fun loadIndicators() {
        MaterialRepository.getIndicatorList(MaterialConstants.getTypeImage())
            .subscribe(
                CallbackObserver(
                    disposable,
                    object : ResultCallback<ApiResponse<MutableList<IndicatorInfo>?>> {
                        override fun onSuccess(listApiResponse: ApiResponse<MutableList<IndicatorInfo>?>?) {
                            // A null response, a not-ok status or null data trigger an immediate
                            // new request, with no delay or retry limit.
                            if (listApiResponse == null || !listApiResponse.isOk || listApiResponse.data == null) {
                                //FIXME 要做断网处理吗?
                                loadIndicators()
                                return
                            }
                            val infos = listApiResponse.data
                            //数据预处理

                            if (infos != null && infos.size > 0) {
                                MaterialRepository.setIndicatorInfoList(infos)
                                indicatorHelper?.setItems(infos)
                                pagerAdapter?.updateTypeList(infos)
                                applyDividers()
                            }
                            val itemList: MutableList<IndicatorInfo>? =
                                indicatorHelper?.items ?: return
                            // The empty layout follows the controller's current items, not only
                            // this response: after an earlier success, an empty response leaves it
                            // hidden.
                            if (itemList!!.size > 0) {
                                requireView().findViewById<ConstraintLayout>(com.cc.module_material.R.id.cl_empty_layout)
                                    .visibility = View.GONE
                            } else {
                                requireView().findViewById<ConstraintLayout>(com.cc.module_material.R.id.cl_empty_layout)
                                    .visibility = View.VISIBLE
                            }
                        }

                        // Errors retry at once, the same as a failed response.
                        override fun onError(s: String?) {
                            //FIXME 要做断网处理吗?
                            loadIndicators()
                        }
                    }
                )
            )
    }

    override fun onLazyInit() {

    }

    companion object StaticWallpaperFragmentFactory {
        fun newInstance(): StaticWallpaperFragment {
            return StaticWallpaperFragment()
        }
    }
}
