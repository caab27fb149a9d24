/*
 * Abstract data-binding class for the view_set_up_item_layout layout, exposing a ConstraintLayout,
 * two ImageViews, a TextView and a plain View as public final fields. Inflation goes through
 * inflateInternal with that layout id, and attaching to an existing view goes through bind.
 * Overloads that take no component chain to the ones that do and pass DataBindingUtil's default
 * component. The concrete subclass resolves the five views and passes them to the constructor,
 * which stores each one once.
 */
package com.cc.module_material.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cc.module_material.R;

public abstract class ViewSetUpItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewLine;

  /**
   * Parameter names differ from the fields they fill: rootLayout goes into clItem, iconImage into
   * ivIcon, nameText into tvName and dividerView into viewLine, so callers must keep this argument
   * order.
   */
  public ViewSetUpItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView iconImage, ImageView moreImage, TextView nameText,
      View dividerView) {
    // _localFieldCount sets how many observable fields ViewDataBinding tracks for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.clItem = rootLayout;
    this.ivIcon = iconImage;
    this.moreImage = moreImage;
    this.tvName = nameText;
    this.viewLine = dividerView;
  }

  @NonNull
  public static ViewSetUpItemLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewSetUpItemLayoutBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given it supplies layout params; attachToRoot controls whether the inflated
    // view is also added to it.
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewSetUpItemLayoutBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewSetUpItemLayoutBinding>inflateInternal(inflater, R.layout.view_set_up_item_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewSetUpItemLayoutBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root comes back detached.
    return ViewDataBinding.<ViewSetUpItemLayoutBinding>inflateInternal(inflater, R.layout.view_set_up_item_layout, null, false, component);
  }

  public static ViewSetUpItemLayoutBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSetUpItemLayoutBinding bindView(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from view_set_up_item_layout, because bind
    // chooses the binding class from that layout id.
    return (ViewSetUpItemLayoutBinding)bind(component, view, R.layout.view_set_up_item_layout);
  }
}
