/*
 * Abstract data-binding class for the item_material_grid_layout layout. It exposes three views as
 * public final fields: a ConstraintLayout named rootLayout, a cover ImageView and a status
 * TextView. Inflation goes through inflateInternal with that layout id, and attaching to an
 * existing view goes through bind. Overloads that take no component chain to the ones that do and
 * pass DataBindingUtil's default component. The subclass resolves the views and passes them to the
 * constructor, which stores them once.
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

public abstract class ItemMaterialGridLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView statusText;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track; the view arguments
   * are stored without checks.
   */
  public ItemMaterialGridLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, ImageView coverImage, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.coverImage = coverImage;
    this.statusText = statusText;
  }

  @NonNull
  public static ItemMaterialGridLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMaterialGridLayoutBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root, when non-null, supplies layout params for the inflated view; the view is added to root
    // only when attachToRoot is true.
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMaterialGridLayoutBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMaterialGridLayoutBinding>inflateInternal(inflater, R.layout.item_material_grid_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemMaterialGridLayoutBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the inflated root with no parent.
    return ViewDataBinding.<ItemMaterialGridLayoutBinding>inflateInternal(inflater, R.layout.item_material_grid_layout, null, false, component);
  }

  public static ItemMaterialGridLayoutBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMaterialGridLayoutBinding bindView(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_material_grid_layout, because bind chooses
    // the binding class from that layout id.
    return (ItemMaterialGridLayoutBinding)bind(component, view, R.layout.item_material_grid_layout);
  }
}
