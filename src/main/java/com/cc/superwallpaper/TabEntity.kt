/*
 * Immutable tab description for the flyco tab layout: a title and drawable ids for the selected
 * and unselected icons, returned unchanged by the CustomTabEntity getters.
 */
package com.cc.superwallpaper

import com.flyco.tablayout.listener.CustomTabEntity

class TabEntity(
    val title: String?,
    val selectedIcon: Int,
    val unSelectedIcon: Int
) : CustomTabEntity {
    override fun getTabTitle(): String? {
        return title
    }

    override fun getTabSelectedIcon(): Int {
        return selectedIcon
    }

    override fun getTabUnselectedIcon(): Int {
        return unSelectedIcon
    }
}
