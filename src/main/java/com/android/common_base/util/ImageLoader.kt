/*
 * Each helper starts a Glide request scoped to the given context, from a URL or a drawable
 * resource, and shows the result in the view.
 */
package com.android.common_base.util

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/** Glide loads into an ImageView. */
object ImageLoader {

    fun loadImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    fun loadResource(context: Context, @DrawableRes resId: Int, imageView: ImageView) {
        Glide.with(context).load(resId).into(imageView)
    }
}
