/*
 * Declares the typed view fields of the activity_wallpaper_result layout on top of the data
 * binding runtime, with static inflate and bind entry points that delegate to ViewDataBinding.
 * Each overload without a component argument fills in DataBindingUtil.getDefaultComponent and
 * forwards to the overload that takes one. The runtime builds the instance for
 * R.layout.activity_wallpaper_result, and these methods return it typed as this class.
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
import androidx.recyclerview.widget.RecyclerView;

import com.cc.module_material.R;
import com.dalvano.module_advertising.nativead.NativeView;

public abstract class ActivityWallpaperResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final NativeView nativeAdView;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView mayLikeTipsText;

  /**
   * The argument order differs from the field order, and the second view argument is stored as
   * backButton. _localFieldCount tells the base class how many observable fields it tracks.
   */
  public ActivityWallpaperResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout titleLayout, ImageView returnButton, ImageView logoImage,
      NativeView nativeAdView, RecyclerView recyclerList, TextView mayLikeTipsText,
      TextView tipsText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLayout = titleLayout;
    this.backButton = returnButton;
    this.logoImage = logoImage;
    this.nativeAdView = nativeAdView;
    this.recyclerList = recyclerList;
    this.mayLikeTipsText = mayLikeTipsText;
    this.tipsText = tipsText;
    this.titleText = titleText;
  }

  @NonNull
  public static ActivityWallpaperResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWallpaperResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the inflated tree is left detached for the caller to place.
    return ViewDataBinding.<ActivityWallpaperResultBinding>inflateInternal(inflater, R.layout.activity_wallpaper_result, null, false, component);
  }

  @NonNull
  public static ActivityWallpaperResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWallpaperResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWallpaperResultBinding>inflateInternal(inflater, R.layout.activity_wallpaper_result, root, attachToRoot, component);
  }

  public static ActivityWallpaperResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWallpaperResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding by layout ID and returns the general ViewDataBinding
    // type, so the cast narrows it to this class.
    return (ActivityWallpaperResultBinding)bind(component, view, R.layout.activity_wallpaper_result);
  }
}
