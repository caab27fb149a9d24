/*
 * Carries one ad placement's settings: network type, ids, ratios, optional click and show limits
 * and a type label.
 */
package com.dalvano.module_advertising.bean

data class Position(
    val ad_type: Int,
    val adv: String,
    var pos_id: String,
    val unit_id: String,
    val ratio: Int,
    val type_ratio: Int,
    var positionId:String,
//    缺失则为无限
    var limit_click_count: Int = Int.MAX_VALUE,
//    缺失则为无限
    var limit_show_count :Int = Int.MAX_VALUE,
    var positionType:String=""
)
