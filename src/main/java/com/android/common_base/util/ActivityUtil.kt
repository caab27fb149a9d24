/*
 * Checks whether a given activity is the top activity of the most recent running task, using one
 * shared, lazily created instance.
 */
package com.android.common_base.util

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import kotlin.LazyThreadSafetyMode

// 使用懒加载
class ActivityUtil {
    companion object {
        val instance: ActivityUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ActivityUtil()
        }
    }

    fun isTopActivity(activity: Activity?): Boolean {
        if (activity != null) {
            val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val cn = am.getRunningTasks(1)[0].topActivity
            // Only the first task's top component is read, and it matches when its class name
            // contains the activity's local class name.
            return cn!!.className.contains(activity.localClassName)
        }
        return false
    }
}
