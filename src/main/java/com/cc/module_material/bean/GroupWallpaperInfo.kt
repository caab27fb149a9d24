package com.cc.module_material.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A row of the wallpaper adapters: a wallpaper (layoutType MaterialConstants.typeWallpaper) or an ad
 * (typeAd).
 */
class GroupWallpaperInfo(
    val layoutType: Int,
    val wallpaperBean: WallpaperInfo?,
    val adInfoBean: AdInfo?,
) : MultiItemEntity {

    /**
     * The adapter picks each row's layout by this value, so it must equal layoutType.
     */
    override val itemType: Int
        get() = layoutType
}
