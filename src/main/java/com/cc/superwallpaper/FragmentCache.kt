/*
 * Creates fragments by position and keeps them for later calls. getFragment returns the stored
 * fragment, or builds a StaticWallpaperFragment for position 0 or 1; any other position gets null.
 */
package com.cc.superwallpaper

import androidx.fragment.app.Fragment
import com.cc.module_material.ui.fragment.StaticWallpaperFragment

class FragmentCache {

    private val fragments: MutableMap<Int, Fragment?> = LinkedHashMap()

    fun getFragment(position: Int): Fragment? {
        var fragment: Fragment? = null
        fragment = fragments[position]
        if (fragment != null) {
            return fragment
        }
        when (position) {
            0 -> {
                fragment = StaticWallpaperFragment()
            }
            1 -> {
                fragment = StaticWallpaperFragment()
            }
        }
        // A null result is stored too, but the lookup above treats null as absent, so unknown
        // positions are checked again on every call.
        fragments[position] = fragment
        return fragment
    }

    fun clear() {
        fragments.clear()
    }
}
