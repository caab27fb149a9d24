/*
 * Declares the typed views of fragment_material_grid: a SmartRefreshLayout, the RecyclerView list
 * and an empty-state ConstraintLayout. The generated subclass looks these up and passes them in.
 * This constructor hands the binding component, root and local field count to ViewDataBinding and
 * keeps each view in a final field.
 */
package com.cc.module_material.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Data-binding base for fragment_material_grid: the refresh layout, its list and the empty view.
 */
public abstract class FragmentMaterialGridBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clEmptyLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SmartRefreshLayout viewRefreshLayout;

  public FragmentMaterialGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clEmptyLayout, RecyclerView rvList, SmartRefreshLayout viewRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEmptyLayout = clEmptyLayout;
    this.rvList = rvList;
    this.viewRefreshLayout = viewRefreshLayout;
  }
}
