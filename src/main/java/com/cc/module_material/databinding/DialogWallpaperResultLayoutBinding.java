/*
 * Declares the close button, logo, native ad view and title of the dialog_wallpaper_result_layout
 * layout as typed fields on a ViewDataBinding. The inflate and bind overloads without a component
 * fill in DataBindingUtil.getDefaultComponent and forward to the overloads that take one. Those
 * ask ViewDataBinding to inflate or bind using this layout's ID, and callers then reach the views
 * through the public fields.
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
import com.dalvano.module_advertising.nativead.NativeView;

public abstract class DialogWallpaperResultLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final NativeView nativeAdView;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments are assigned one to one to the fields of the same name; the subclass decides which
   * mapped slot supplies each one.
   */
  public DialogWallpaperResultLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeButton, ImageView logoImage, NativeView nativeAdView,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.logoImage = logoImage;
    this.nativeAdView = nativeAdView;
    this.titleText = titleText;
  }

  @NonNull
  public static DialogWallpaperResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWallpaperResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller decides where the dialog
    // content goes.
    return ViewDataBinding.<DialogWallpaperResultLayoutBinding>inflateInternal(inflater, R.layout.dialog_wallpaper_result_layout, null, false, component);
  }

  @NonNull
  public static DialogWallpaperResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogWallpaperResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed straight to the inflater, so any attaching happens during
    // inflation rather than afterwards.
    return ViewDataBinding.<DialogWallpaperResultLayoutBinding>inflateInternal(inflater, R.layout.dialog_wallpaper_result_layout, root, attachToRoot, component);
  }

  public static DialogWallpaperResultLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWallpaperResultLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogWallpaperResultLayoutBinding)bind(component, view, R.layout.dialog_wallpaper_result_layout);
  }
}
