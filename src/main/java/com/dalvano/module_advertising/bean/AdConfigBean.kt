/*
 * Holds ad configuration: network settings, an on switch, an interval, and Positions keyed by
 * string.
 */
package com.dalvano.module_advertising.bean

data class AdConfigBean(
    val adv: Adv,
    val enabled: Boolean,
    val interval: Int,
    val pos: Map<String,Positions>
)
