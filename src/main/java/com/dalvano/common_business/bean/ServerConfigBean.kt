/*
 * Holds server-sent settings, all as strings that default to empty except slide_range, which
 * defaults to "60".
 */
package com.dalvano.common_business.bean

import androidx.annotation.Keep

@Keep
data class ServerConfigBean(
    val key_name: String = "",
    val google_click_count: String = "",
    val user_timeout: String = "",
    val min_time_alert: String = "",
    val max_time_alert: String = "",
    val adqueue: String = "",
    val home_native: String = "",
    val slide_range: String = "60"
)
