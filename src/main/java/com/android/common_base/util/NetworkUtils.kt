package com.android.common_base.util

import android.content.Context
import android.net.ConnectivityManager
import java.net.Inet4Address
import java.net.NetworkInterface

object NetworkUtils {

    /** The device's IPv4 address on its network, or null when it is offline or has none. */
    @Suppress("DEPRECATION")
    fun getIp(context: Context): String? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Offline is checked first, before any interface is scanned.
        if (cm.activeNetworkInfo?.isConnected != true) return null
        // IPv6 is skipped; with several networks, the first IPv4 in the system's interface order
        // wins.
        return NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address }?.hostAddress
    }
}
