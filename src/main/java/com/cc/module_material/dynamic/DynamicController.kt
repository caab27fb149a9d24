package com.cc.module_material.dynamic

import android.content.Context
import xyz.doikki.videoplayer.controller.BaseVideoController

/**
 * The wallpaper viewer's video controller: no controls over the picture, it only follows the
 * player's states.
 */
class DynamicController(context: Context) : BaseVideoController(context) {

    /**
     * With 0, the base controller inflates no layout of its own.
     */
    override fun getLayoutId(): Int = 0

    /** A preview has no mobile-network warning to show, so the video starts on any network. */
    override fun showNetWarning(): Boolean = false
}
