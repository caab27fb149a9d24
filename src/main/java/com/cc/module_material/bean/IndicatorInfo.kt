package com.cc.module_material.bean

/**
 * A wallpaper category of the server: isAll is the list type its page asks for
 * (MaterialConstants.tagAll: every wallpaper of the style); name is its title.
 */
data class IndicatorInfo(
    val id: Int = 0,
    val isAll: Int = 0,
    val name: String = "",
)
