/*
 * Provides typed access to the icon, title, message and button text views of the
 * dialog_watch_ad_tips_layout layout through the data binding runtime. Every inflate and bind
 * overload ends in a ViewDataBinding call that carries this layout's ID. The shorter overloads
 * insert DataBindingUtil.getDefaultComponent as the component. The returned object holds the views
 * in public final fields that the constructor sets once.
 */
package com.cc.module_material.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cc.module_material.R;

public abstract class DialogWatchAdTipsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final TextView tipsTitle;

  @NonNull
  public final TextView tipsMessage;

  @NonNull
  public final TextView tipsButton;

  /**
   * Subclasses pass in the views already found in the tree, and the base constructor receives the
   * root and _localFieldCount.
   */
  public DialogWatchAdTipsLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView adIcon, TextView tipsTitle, TextView tipsMessage,
      TextView tipsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adIcon = adIcon;
    this.tipsTitle = tipsTitle;
    this.tipsMessage = tipsMessage;
    this.tipsButton = tipsButton;
  }

  @NonNull
  public static DialogWatchAdTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWatchAdTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogWatchAdTipsLayoutBinding>inflateInternal(inflater, R.layout.dialog_watch_ad_tips_layout, null, false, component);
  }

  @NonNull
  public static DialogWatchAdTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWatchAdTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogWatchAdTipsLayoutBinding>inflateInternal(inflater, R.layout.dialog_watch_ad_tips_layout, root, attachToRoot, component);
  }

  public static DialogWatchAdTipsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWatchAdTipsLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The runtime picks the binding class for the layout ID, and the cast narrows its general
    // return type.
    return (DialogWatchAdTipsLayoutBinding)bind(component, view, R.layout.dialog_watch_ad_tips_layout);
  }
}
