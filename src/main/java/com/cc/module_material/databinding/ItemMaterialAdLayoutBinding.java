/*
 * Abstract data-binding class for the item_material_ad_layout layout that exposes its root
 * ConstraintLayout, two ImageViews and a NativeView as public final fields. The inflateView
 * overloads inflate that layout through inflateInternal. The bindView overloads attach to a view
 * that is already inflated, through bind. Overloads that take no component fill in
 * DataBindingUtil's default one. A concrete subclass resolves the views and passes them to the
 * constructor, so each field is set once and keeps that view for the binding's lifetime.
 */
package com.cc.module_material.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cc.module_material.R;
import com.dalvano.module_advertising.nativead.NativeView;

public abstract class ItemMaterialAdLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView wallpaperView;

  @NonNull
  public final NativeView nativeAdView;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields it tracks; the
   * four views are stored exactly as passed.
   */
  public ItemMaterialAdLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView closeButton, ImageView wallpaperView,
      NativeView nativeAdView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.wallpaperView = wallpaperView;
    this.nativeAdView = nativeAdView;
  }

  @NonNull
  public static ItemMaterialAdLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMaterialAdLayoutBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given, it supplies layout params for the inflated view; attachToRoot decides
    // whether the view is also added to root.
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMaterialAdLayoutBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMaterialAdLayoutBinding>inflateInternal(inflater, R.layout.item_material_ad_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemMaterialAdLayoutBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned binding's root is not
    // attached to any parent.
    return ViewDataBinding.<ItemMaterialAdLayoutBinding>inflateInternal(inflater, R.layout.item_material_ad_layout, null, false, component);
  }

  public static ItemMaterialAdLayoutBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMaterialAdLayoutBinding bindView(@NonNull View view, @Nullable Object component) {
    // bind picks the binding class from the layout id, so the cast holds only when view was
    // inflated from item_material_ad_layout.
    return (ItemMaterialAdLayoutBinding)bind(component, view, R.layout.item_material_ad_layout);
  }
}
