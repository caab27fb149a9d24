/*
 * Concrete binding for dialog_wallpaper_result_layout that maps its four IDs to array slots, casts
 * those slots into the superclass fields in its constructor, and tracks one dirty flag. The flag
 * starts at -1 and is set to 1 by invalidateAll, which also requests a rebind. executeBindings
 * resets it to 0 and has nothing else to apply, and hasPendingBindings reports whether the flag is
 * nonzero.
 */
package com.cc.module_material.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cc.module_material.R;
import com.dalvano.module_advertising.nativead.NativeView;

public class DialogWallpaperResultLayoutBindingImpl extends DialogWallpaperResultLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        // Slot order here differs from the constructor's argument order: native_view_ad is slot 4
        // but the third view argument, and tv_title is slot 3 but the fourth.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close_btn, 1);
        sViewsWithIds.put(R.id.iv_logo, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.native_view_ad, 4);
    }

    private long mDirtyFlags = -1L;

    public DialogWallpaperResultLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Size 5 holds the root in slot 0 and the four mapped views in slots 1 to 4.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogWallpaperResultLayoutBindingImpl(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2],
                (NativeView) bindings[4], (TextView) bindings[3]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requesting a rebind last puts every field and the root tag in place before any scheduled
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
