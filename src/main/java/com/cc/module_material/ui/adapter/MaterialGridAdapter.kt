/*
 * Binds GroupWallpaperInfo items into a grid of cover thumbnails, with one layout for wallpaper
 * rows. Image styles load through Glide with a shared set of memory-saving options, while video
 * styles show their cover through ImageLoader. A status label marks any entry whose isUseing flag
 * is set, and setAds stores ad objects alongside the data.
 */
package com.cc.module_material.ui.adapter

import android.view.View
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.android.common_base.util.ImageLoader
import com.cc.module_material.MaterialConstants.TYPE_IMAGE
import com.cc.module_material.MaterialConstants.TYPE_WALLPAPER
import com.cc.module_material.MaterialConstants.TYPE_VIDEO
import com.cc.module_material.MaterialConstants.TYPE_AD
import com.cc.module_material.R
import com.cc.module_material.bean.AdInfo
import com.cc.module_material.bean.GroupWallpaperInfo
import com.cc.module_material.bean.WallpaperInfo
import com.cc.module_material.databinding.ItemMaterialGridLayoutBinding
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Grid variant. Only TYPE_WALLPAPER has a layout registered here, so an item typed TYPE_AD has no
 * layout to inflate.
 */
class MaterialGridAdapter(data: MutableList<GroupWallpaperInfo>?) :
    BaseMultiItemQuickAdapter<GroupWallpaperInfo, BaseViewHolder>(data) {

    private var nativeAd: NativeAd? = null
    private var ttFeedAd: TTFeedAd? = null

    init {
        addItemType(TYPE_WALLPAPER, R.layout.item_material_grid_layout)
    }

    override fun convert(helper: BaseViewHolder, item: GroupWallpaperInfo) {
        // 设置item
        when (helper.itemViewType) {
            TYPE_WALLPAPER -> {
                // A null wallpaperBean leaves the cell as it was.
                bindGridItem(helper, item.wallpaperBean)
            }
            TYPE_AD -> {
                // This branch runs only for a TYPE_AD holder, and bindAdItem binds nothing.
                bindAdItem(helper, item.adInfoBean)
            }
        }
    }

    private fun bindAdItem(holder: BaseViewHolder, info: AdInfo?) {
    }

    private fun bindGridItem(holder: BaseViewHolder, info: WallpaperInfo?) {
        val binding = DataBindingUtil.bind<ItemMaterialGridLayoutBinding>(holder.itemView)
        binding?.let {
            if (info != null) {
                // Cropped to the cover view's current width and height, with the memory cache
                // skipped and only the original source data (DATA) kept on disk, so a repeat load
                // decodes again from the disk copy.
                val options = RequestOptions().centerCrop()
                    .skipMemoryCache(true)
                    .override(binding.coverImage.width, binding.coverImage.height)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)

                // Only video and image styles load anything; any other style leaves a recycled
                // cell showing its previous picture.
                when(info.style){
                    // Video rows go through ImageLoader with videoCover, so the options above do
                    // not apply to them.
                    TYPE_VIDEO-> ImageLoader.loadImage(context, info.videoCover, binding.coverImage)
                    TYPE_IMAGE -> {
                        val request = if(info.isLocalData) {
                            Glide.with(context).asDrawable().load(info.imgDrawableId)
                        } else{
                            Glide.with(context).asDrawable().load(info.imgUrl)
                        }
                        // RGB_565 uses 2 bytes per pixel instead of 4 for opaque images.
                        // thumbnail(0.01f) first shows a copy at one hundredth of the target size
                        // (a 1000x1000 target gives 10x10), and dontAnimate skips the crossfade.
                        request.format(DecodeFormat.PREFER_RGB_565)
                            .dontAnimate()
                            .thumbnail(0.01f)
                            .apply(options)
                            .into(binding.coverImage)
                    }
                }
                // INVISIBLE rather than GONE keeps the label's space, so the cell does not shift
                // when the flag changes.
                if(info.isUseing){
                    binding.statusText.visibility = View.VISIBLE
                } else{
                    binding.statusText.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Replaces both stored ads, including with null.
     */
    fun setAds(nativeAd: NativeAd?, ttFeedAd: TTFeedAd?) {
        this.nativeAd = nativeAd
        this.ttFeedAd = ttFeedAd
    }
}
