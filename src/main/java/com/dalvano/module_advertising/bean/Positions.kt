/*
 * Groups a Cfg with three lists of Position placements.
 */
package com.dalvano.module_advertising.bean

data class Positions(
    val cfg: Cfg,
    val position: List<Position>,
    val gg: List<Position>,
    val fb: List<Position>
)
