/*
 * A static block fills two SparseArrays keyed by layout id: one holds each layout's name and the
 * other its binding constructor. getDataBinder looks up the name and checks that the root view's
 * tag reads layout/<name>_0 before building the binding. getLayoutId runs the same tag test in
 * reverse, from tag to id. Bindings over several root views are not made here.
 */
package com.cc.module_material;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cc.module_material.databinding.*;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;

/**
 * The data-binding mapper of this module: each of its binding layouts, by layout id, gives its
 * binding class, once the view's tag shows it is that layout's root. The advertising module's
 * mapper (and through it the others) comes with it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  private static final SparseArray<String> NAMES = new SparseArray<>();
  private static final SparseArray<BiFunction<DataBindingComponent, View, ViewDataBinding>> BINDINGS = new SparseArray<>();

  /**
   * Writing both maps together keeps their keys equal, so getDataBinder's constructor lookup never
   * misses once a name is found.
   */
  private static void add(int layoutId, String name, BiFunction<DataBindingComponent, View, ViewDataBinding> binding) {
    NAMES.put(layoutId, name);
    BINDINGS.put(layoutId, binding);
  }

  static {
    add(R.layout.activity_wallpaper_result, "activity_wallpaper_result", ActivityWallpaperResultBindingImpl::new);
    add(R.layout.dialog_material_down_loading, "dialog_material_down_loading", DialogMaterialDownLoadingBindingImpl::new);
    add(R.layout.dialog_wallpaper_result_layout, "dialog_wallpaper_result_layout", DialogWallpaperResultLayoutBindingImpl::new);
    add(R.layout.dialog_watch_ad_tips_layout, "dialog_watch_ad_tips_layout", DialogWatchAdTipsLayoutBindingImpl::new);
    add(R.layout.fragment_dynamic, "fragment_dynamic", FragmentDynamicBindingImpl::new);
    add(R.layout.fragment_material_grid, "fragment_material_grid", FragmentMaterialGridBindingImpl::new);
    add(R.layout.fragment_set_up, "fragment_set_up", FragmentSetUpBindingImpl::new);
    add(R.layout.fragment_static_wallpaper, "fragment_static_wallpaper", FragmentStaticWallpaperBindingImpl::new);
    add(R.layout.item_material_ad_layout, "item_material_ad_layout", ItemMaterialAdLayoutBindingImpl::new);
    add(R.layout.item_material_grid_layout, "item_material_grid_layout", ItemMaterialGridLayoutBindingImpl::new);
    add(R.layout.item_material_layout, "item_material_layout", ItemMaterialLayoutBindingImpl::new);
    add(R.layout.view_set_up_item_layout, "view_set_up_item_layout", ViewSetUpItemLayoutBindingImpl::new);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    return Arrays.asList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl(),
        new com.dalvano.module_advertising.DataBinderMapperImpl());
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    String name = NAMES.get(layoutId);
    // Null means this mapper has no binding for a layout id that is not listed here.
    if (name == null) {
      return null;
    }
    Object tag = view.getTag();
    // For fragment_dynamic the tag must be layout/fragment_dynamic_0; a view with no tag or with
    // another layout's tag throws instead of getting a binding of the wrong class.
    if (!("layout/" + name + "_0").equals(tag)) {
      throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
    }
    return BINDINGS.get(layoutId).apply(component, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // This is a linear scan of the registered names: the tag layout/item_material_layout_0 gives
    // R.layout.item_material_layout, and an unknown tag gives 0.
    for (int i = 0; i < NAMES.size(); i++) {
      if (("layout/" + NAMES.valueAt(i) + "_0").equals(tag)) {
        return NAMES.keyAt(i);
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // BR id 0 maps to _all; every other id gives null.
    return localId == 0 ? "_all" : null;
  }
}
