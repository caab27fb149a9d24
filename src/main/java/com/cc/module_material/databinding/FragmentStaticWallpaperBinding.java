/*
 * Declares the typed views of fragment_static_wallpaper: an empty-state ConstraintLayout, a
 * MagicIndicator category strip, a title TextView and a ViewPager2. The generated subclass finds
 * these views and passes them in. This constructor forwards the binding component, root and local
 * field count to ViewDataBinding and stores each view in a final field.
 */
package com.cc.module_material.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Data-binding base for fragment_static_wallpaper: title, category strip, pager and empty view.
 */
public abstract class FragmentStaticWallpaperBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clEmptyLayout;

  @NonNull
  public final MagicIndicator magicIndicatorType;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vpDynamic;

  public FragmentStaticWallpaperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clEmptyLayout, MagicIndicator magicIndicatorType, TextView tvTitle,
      ViewPager2 vpDynamic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEmptyLayout = clEmptyLayout;
    this.magicIndicatorType = magicIndicatorType;
    this.tvTitle = tvTitle;
    this.vpDynamic = vpDynamic;
  }
}
