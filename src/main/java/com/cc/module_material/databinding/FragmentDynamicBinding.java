/*
 * Declares the typed views of the fragment_dynamic layout: a title TextView, a MagicIndicator
 * category strip, a ViewPager2 and an empty-state ConstraintLayout. The generated subclass finds
 * these views and passes them in. This constructor forwards the binding component, root and local
 * field count to ViewDataBinding and stores each view once in a final field.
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
 * Data-binding base for fragment_dynamic: title, category strip, pager and empty view.
 */
public abstract class FragmentDynamicBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator magicIndicatorType;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ConstraintLayout viewEmptyLayout;

  @NonNull
  public final ViewPager2 vpDynamic;

  public FragmentDynamicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator magicIndicatorType, TextView tvTitle, ConstraintLayout viewEmptyLayout,
      ViewPager2 vpDynamic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magicIndicatorType = magicIndicatorType;
    this.tvTitle = tvTitle;
    this.viewEmptyLayout = viewEmptyLayout;
    this.vpDynamic = vpDynamic;
  }
}
