/*
 * Exposes the Lottie loading animation and the tips text of the dialog_material_down_loading
 * layout through the data binding runtime. The static inflate and bind overloads without a
 * component argument insert DataBindingUtil.getDefaultComponent and forward to the overloads that
 * take one. Those call ViewDataBinding with this layout's ID, and the instance the runtime returns
 * is typed or cast to this class.
 */
package com.cc.module_material.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.cc.module_material.R;

public abstract class DialogMaterialDownLoadingBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final TextView loadingTips;

  /**
   * Both views are stored exactly as the subclass extracts them, and _localFieldCount goes to the
   * base class for tracking observable fields.
   */
  public DialogMaterialDownLoadingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView lottieLoading, TextView loadingTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lottieLoading = lottieLoading;
    this.loadingTips = loadingTips;
  }

  @NonNull
  public static DialogMaterialDownLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMaterialDownLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogMaterialDownLoadingBinding>inflateInternal(inflater, R.layout.dialog_material_down_loading, null, false, component);
  }

  @NonNull
  public static DialogMaterialDownLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogMaterialDownLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogMaterialDownLoadingBinding>inflateInternal(inflater, R.layout.dialog_material_down_loading, root, attachToRoot, component);
  }

  public static DialogMaterialDownLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogMaterialDownLoadingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout ID tells the runtime which binding to build for view, and the cast narrows the
    // general ViewDataBinding it returns.
    return (DialogMaterialDownLoadingBinding)bind(component, view, R.layout.dialog_material_down_loading);
  }
}
