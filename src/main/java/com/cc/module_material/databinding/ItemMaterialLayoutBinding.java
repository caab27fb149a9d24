/*
 * Abstract data-binding class for the item_material_layout layout, with three public final view
 * fields: a FrameLayout named rootLayout, a cover ImageView and a TextView named useButton. The
 * inflateView overloads inflate that layout through inflateInternal, and the bindView overloads
 * attach to an existing view through bind. Overloads that take no component pass DataBindingUtil's
 * default one. A subclass supplies the resolved views to the constructor, which assigns each field
 * once.
 */
package com.cc.module_material.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cc.module_material.R;

public abstract class ItemMaterialLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView useButton;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields to watch; the
   * views are stored as passed.
   */
  public ItemMaterialLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootLayout, ImageView coverImage, TextView useButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.coverImage = coverImage;
    this.useButton = useButton;
  }

  @NonNull
  public static ItemMaterialLayoutBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMaterialLayoutBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root provides the inflated view's layout params; attachToRoot controls whether
    // the view is also added to root.
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMaterialLayoutBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMaterialLayoutBinding>inflateInternal(inflater, R.layout.item_material_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemMaterialLayoutBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false: the returned root is detached.
    return ViewDataBinding.<ItemMaterialLayoutBinding>inflateInternal(inflater, R.layout.item_material_layout, null, false, component);
  }

  public static ItemMaterialLayoutBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMaterialLayoutBinding bindView(@NonNull View view, @Nullable Object component) {
    // bind resolves the binding class from the layout id, so view must come from
    // item_material_layout for this cast to succeed.
    return (ItemMaterialLayoutBinding)bind(component, view, R.layout.item_material_layout);
  }
}
