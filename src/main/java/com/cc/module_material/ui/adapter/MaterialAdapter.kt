/*
 * Binds a feed of GroupWallpaperInfo rows to either a wallpaper layout or an ad layout, chosen in
 * convert by each holder's view type. Wallpaper rows either start video playback through
 * VideoPlayerManager or load a cover image, and they wire the use and like buttons to the shared
 * ItemClickListener. Ad rows load an image and fill nativeAdView from whichever ad object setAds
 * last stored. Rows bound before setAds keep the ad they had until they are bound again. The
 * listener is read only when a tap happens, so it can be set or replaced after rows are bound.
 */
package com.cc.module_material.ui.adapter

import android.animation.ObjectAnimator
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.android.common_base.util.ImageLoader
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.cc.module_material.MaterialConstants.TYPE_IMAGE
import com.cc.module_material.MaterialConstants.TYPE_WALLPAPER
import com.cc.module_material.MaterialConstants.TYPE_VIDEO
import com.cc.module_material.MaterialConstants.TYPE_AD
import com.cc.module_material.R
import com.cc.module_material.bean.AdInfo
import com.cc.module_material.bean.GroupWallpaperInfo
import com.cc.module_material.bean.WallpaperInfo
import com.cc.module_material.databinding.ItemMaterialAdLayoutBinding
import com.cc.module_material.databinding.ItemMaterialLayoutBinding
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.gms.ads.nativead.NativeAd
import video.VideoPlayerManager

/**
 * Feed adapter with two view types. Wallpaper rows use item_material_layout and ad rows use
 * item_material_ad_layout. Every item's itemType must be TYPE_WALLPAPER or TYPE_AD.
 */
class MaterialAdapter(data: MutableList<GroupWallpaperInfo>?) :
    BaseMultiItemQuickAdapter<GroupWallpaperInfo, BaseViewHolder>(data) {

    /**
     * Cancelled and cleared in onDetachedFromRecyclerView.
     */
    private var animator: ObjectAnimator? = null
    /**
     * Shared by every row; a null listener makes taps do nothing, and replacing it also affects
     * rows already on screen.
     */
    private var listener: ItemClickListener? = null
    /**
     * bindAdItem uses nativeAd before ttFeedAd when both are set.
     */
    private var nativeAd: NativeAd? = null
    private var ttFeedAd: TTFeedAd? = null

    /**
     * Each callback receives the holder, the row's model, and the adapter position read at the
     * moment of the tap.
     */
    interface ItemClickListener {
        fun onWallpaperClick(holder: BaseViewHolder, info: WallpaperInfo, position: Int)

        fun onAdClick(holder: BaseViewHolder, info: AdInfo, position: Int)

        /**
         * Fired after isLike on the WallpaperInfo has already been flipped, so the receiver sees
         * the new value.
         */
        fun onWallpaperAction(holder: BaseViewHolder, info: WallpaperInfo, position: Int)
    }

    /**
     * Maps each itemType to its layout; an item with any other itemType has no layout here.
     */
    init {
        addItemType(TYPE_WALLPAPER, R.layout.item_material_layout)
        addItemType(TYPE_AD, R.layout.item_material_ad_layout)
    }

    override fun convert(helper: BaseViewHolder, item: GroupWallpaperInfo) {
        // 设置item
        when (helper.itemViewType) {
            TYPE_WALLPAPER -> {
                // A null wallpaperBean changes no views and sets no listeners.
                bindWallpaperItem(helper, item.wallpaperBean)
            }

            TYPE_AD -> {
                bindAdItem(helper, item.adInfoBean)
            }
        }
    }

    private fun bindWallpaperItem(holder: BaseViewHolder, info: WallpaperInfo?) {
        // If bind returns null, the whole row is left untouched.
        val binding = DataBindingUtil.bind<ItemMaterialLayoutBinding>(holder.itemView)
        binding?.let {
            // Only TYPE_VIDEO and TYPE_IMAGE change the views. Any other style, or a null info,
            // leaves the recycled row showing whatever it had bound last.
            when (info?.style) {
                TYPE_VIDEO -> {
                    binding.rootLayout.visibility = View.VISIBLE
                    // Video rows show rootLayout and hide the cover, while image rows do the
                    // reverse, so only one of the two is visible.
                    binding.coverImage.isGone = true
                    // Playback is keyed by the position at bind time; for example, the third row
                    // passes 2.
                    VideoPlayerManager.getInstance(context)
                        .playNew(info.videoPath, holder.adapterPosition)
                }

                TYPE_IMAGE -> {
                    binding.rootLayout.isGone = true
                    binding.coverImage.isVisible = true
                    // Local items load a resource id, and remote items load a URL.
                    if (info.isLocalData) {
                        ImageLoader.loadResource(context, info.imgDrawableId, binding.coverImage)
                    } else {
                        ImageLoader.loadImage(context, info.imgUrl, binding.coverImage)
                    }
                }
            }

            if (info != null) {
                // Setting a new listener on each bind replaces the one from the row's previous
                // item, so a recycled row never reports an old WallpaperInfo.
                binding.useButton.setOnClickListener { v ->
                    listener?.onWallpaperClick(
                        holder,
                        info,
                        holder.adapterPosition
                    )
                }
                // The like button shows the favorite mark; a tap turns it over and reports it.
                holder.getView<View>(R.id.iv_like).apply {
                    // Restored from the model on every bind, so a recycled row does not keep the
                    // previous item's selected state.
                    isSelected = info.isLike
                    setOnClickListener {
                        // The flag lives on the model, so the choice survives scrolling away and
                        // rebinding.
                        info.isLike = !info.isLike
                        isSelected = info.isLike
                        listener?.onWallpaperAction(holder, info, holder.adapterPosition)
                    }
                }
            }
        }
    }

    private fun bindAdItem(holder: BaseViewHolder, info: AdInfo?) {
        val binding = DataBindingUtil.bind<ItemMaterialAdLayoutBinding>(holder.itemView)
        binding?.let {
            if (info != null) {
                ImageLoader.loadImage(context, info.imgUrl, binding.wallpaperView)
                // 将offer绑定到nativeAdView
                if (this.nativeAd != null) {
                    binding.nativeAdView.bindGoogleAd(nativeAd!!)
                } else if (this.ttFeedAd != null) {
                    binding.nativeAdView.bindPangleAd(ttFeedAd!!)
                } else {
                    binding.nativeAdView.bindYmhdAd()
                }
                // Only reports through onAdClick; nothing here removes the row from data.
                binding.closeButton.setOnClickListener { v ->
                    listener?.onAdClick(
                        holder,
                        info,
                        holder.adapterPosition
                    )
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // adapterPosition is -1 when the holder has no position, so the check keeps the data
        // lookup in range; ad rows are skipped.
        if (holder.adapterPosition >= 0 && holder.itemViewType == TYPE_WALLPAPER) {
            val item = data[holder.adapterPosition]
            val wallpaperBean = item.wallpaperBean
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder.adapterPosition >= 0 && holder.itemViewType == TYPE_WALLPAPER) {
            val item = data[holder.adapterPosition]
            val wallpaperBean = item.wallpaperBean
        }
    }

    /**
     * setItemListener and setListener write the same field; setListener also accepts null to clear
     * it.
     */
    fun setItemListener(listener: ItemClickListener) {
        this.listener = listener
    }

    /**
     * Replaces both ads, including with null; rows already bound keep their earlier ad until they
     * are rebound.
     */
    fun setAds(nativeAd: NativeAd?, ttFeedAd: TTFeedAd?) {
        this.nativeAd = nativeAd
        this.ttFeedAd = ttFeedAd
    }

    /**
     * Returns true only when neither ad is set.
     */
    fun isAdEmpty(): Boolean {
        if (nativeAd != null || ttFeedAd != null) {
            return false
        }
        return true
    }

    /**
     * Cancels the animator once the adapter leaves its RecyclerView, so it stops acting on
     * detached views.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        if (animator != null) {
            if (animator != null) {
                animator!!.cancel()
            }
            animator = null
        }
    }

    fun getListener(): ItemClickListener? {
        return listener
    }

    fun setListener(listener: ItemClickListener?) {
        this.listener = listener
    }
}
