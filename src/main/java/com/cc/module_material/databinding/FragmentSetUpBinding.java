/*
 * Declares the typed members of fragment_set_up: a NativeView ad slot and three nested
 * ViewSetUpItemLayoutBinding objects, one for each included settings row (about us, comment and
 * privacy policy). The generated subclass creates the nested bindings and passes them in. This
 * constructor only stores them alongside the root data it gives ViewDataBinding.
 */
package com.cc.module_material.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dalvano.module_advertising.nativead.NativeView;

/**
 * Data-binding base for fragment_set_up: three included setting rows and the ad slot.
 */
public abstract class FragmentSetUpBinding extends ViewDataBinding {
  @NonNull
  public final NativeView adView;

  @NonNull
  public final ViewSetUpItemLayoutBinding layoutAboutUs;

  @NonNull
  public final ViewSetUpItemLayoutBinding layoutComment;

  @NonNull
  public final ViewSetUpItemLayoutBinding layoutPrivacyPolicy;

  public FragmentSetUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NativeView adView, ViewSetUpItemLayoutBinding layoutAboutUs,
      ViewSetUpItemLayoutBinding layoutComment, ViewSetUpItemLayoutBinding layoutPrivacyPolicy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.layoutAboutUs = layoutAboutUs;
    this.layoutComment = layoutComment;
    this.layoutPrivacyPolicy = layoutPrivacyPolicy;
  }
}
