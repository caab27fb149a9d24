/*
 * Banner entry; imgType defaults to -1, imgDrawableId is required and mutable.
 */
package com.cc.module_material.bean

data class BannerInfo(
    val imgPath: String = "",
    val imgType: Int = -1,
    val imgUrl: String = "",
    var imgDrawableId:Int,
)
