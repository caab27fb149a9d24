/*
 * Fills a settings screen with three rows, privacy policy, about us and comment, each given an
 * icon and a label in initView and opening its own activity when tapped. initView also takes the
 * banner ad from AdvertisingManager. When that banner is a NativeAdHolder, its native ad is bound
 * into adView, either at once if the banner is already showing or later from the show callback.
 * The data, lazy-init and event hooks are left empty.
 */
package com.cc.module_material.ui.fragment

import android.view.View
import com.android.common_base.R
import com.android.common_base.event.EventInfo
import com.cc.module_material.MaterialConstants
import com.cc.module_material.base.BaseFragment
import com.cc.module_material.databinding.FragmentSetUpBinding
import com.cc.module_material.ui.activity.AboutUsActivity
import com.cc.module_material.ui.activity.AgreementActivity
import com.cc.module_material.ui.activity.CommentActivity
import com.gyf.immersionbar.ImmersionBar
import com.dalvano.module_advertising.AdvertisingManager
import defaultbanner.NativeAdHolder

class SetUpFragment : BaseFragment<FragmentSetUpBinding>() {

    override fun immersionBarEnabled(): Boolean {
        return true
    }

    override fun initImmersionBar() {
        // The status bar gets color_83 with light icons, and fitsSystemWindows(true) keeps the
        // layout clear of the bar.
        ImmersionBar.with(this).statusBarColor(R.color.color_83).fitsSystemWindows(true).statusBarDarkFont(false).init()
    }

    override fun getLayoutId(): Int = com.cc.module_material.R.layout.fragment_set_up


    override fun initView() {
        binding.layoutPrivacyPolicy.ivIcon.setImageResource(com.cc.module_material.R.drawable.icon_set_up_privacy_policy)
        binding.layoutPrivacyPolicy.tvName.text = getString(com.cc.module_material.R.string.setup_privacy_policy_name)
        binding.layoutAboutUs.ivIcon.setImageResource(com.cc.module_material.R.drawable.icon_set_up_about)
        binding.layoutAboutUs.tvName.text = getString(com.cc.module_material.R.string.setup_about_us_name)
        binding.layoutComment.ivIcon.setImageResource(com.cc.module_material.R.drawable.icon_set_up_comment)
        binding.layoutComment.tvName.text = getString(com.cc.module_material.R.string.setup_comment_message_name)
        // Only the comment row hides its divider line; the privacy policy and about us rows keep
        // theirs.
        binding.layoutComment.viewLine.visibility = View.GONE


        // 获取广告
        val bannerAd = AdvertisingManager.instance.getBannerAd()
        if (bannerAd != null) {
            // A banner that is not yet showing gets a callback that binds the native ad once it
            // shows; a banner already showing is bound right away in the else branch.
            if (!bannerAd.isShowing) {
                // 设置广告展示回调 若广告类型为NativeAdHolder需手动展示
                bannerAd.setShowCallback {
                    // Only NativeAdHolder banners are bound here; for any other banner type
                    // nothing is placed in adView.
                    if (bannerAd is NativeAdHolder) {
                        val ad = bannerAd.getNativeAd()
                        if (null != ad) {
                            // While the fragment is hidden nothing is bound and the holder keeps
                            // its native ad; setNativeAd(null) is called only after a bind.
                            if (!isHidden) {
                                binding.adView.bindGoogleAd(ad)
                                bannerAd.setNativeAd(null)
                            }
                        }
                    }
                }
            }else {
                // 已展示 若广告类型为NativeAdHolder需手动展示
                if (bannerAd is NativeAdHolder) {
                    val ad = bannerAd.getNativeAd()
                    // 判断广告对象
                    if (null != ad) {
                        // 仅在当前Fragment未隐藏时展示
                        if (!isHidden) {
                            // 自渲染广告视图
                            binding.adView.bindGoogleAd(ad)
                            // 置空自渲染对象引用
                            bannerAd.setNativeAd(null)
                        }
                    }
                }
            }
        }


        binding.layoutPrivacyPolicy.clItem.setOnClickListener {
            // The page that opens is chosen by the value MaterialConstants.getAgreementPrivacy()
            // returns.
            AgreementActivity.start(context, MaterialConstants.getAgreementPrivacy())

        }
        binding.layoutAboutUs.clItem.setOnClickListener { AboutUsActivity.start(context) }
        binding.layoutComment.clItem.setOnClickListener {
            CommentActivity.start(context)
        }


    }

    override fun onLazyInit() {

    }

    override fun initData() {
    }

    override fun handleEvent(info: EventInfo<*>?) {
    }

    companion object SetUpFragmentFactory {
        fun newInstance(): SetUpFragment {
            return SetUpFragment()
        }
    }

}
