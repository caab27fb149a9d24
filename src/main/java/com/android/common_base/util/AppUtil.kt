/*
 * Reads the app's own version name (empty when unset) and version code from its package info.
 */
package com.android.common_base.util

import android.content.Context
import android.os.Build

object AppUtil {

    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context): Int {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // From API 28 the long code is narrowed with toInt, which keeps its low 32 bits.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toInt() else info.versionCode
    }
}
