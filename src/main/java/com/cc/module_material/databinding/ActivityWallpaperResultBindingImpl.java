/*
 * Concrete binding for activity_wallpaper_result that resolves its eight child views once in the
 * constructor and keeps a single dirty flag for the rebind cycle. The static table maps each
 * layout ID to a slot in the array that mapBindings fills, and the private constructor casts those
 * slots into the superclass fields. invalidateAll sets the flag and requests a rebind, and
 * executeBindings only clears it, since there are no values to apply.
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
import androidx.recyclerview.widget.RecyclerView;

import com.cc.module_material.R;
import com.dalvano.module_advertising.nativead.NativeView;

public class ActivityWallpaperResultBindingImpl extends ActivityWallpaperResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 of the array is the root. For example, rv_list
        // goes to slot 8, which the constructor casts to RecyclerView and passes as recyclerList.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_title_layout, 1);
        sViewsWithIds.put(R.id.iv_black_btn, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.iv_logo, 4);
        sViewsWithIds.put(R.id.tv_tips, 5);
        sViewsWithIds.put(R.id.native_view_ad, 6);
        sViewsWithIds.put(R.id.tv_may_like_tips, 7);
        sViewsWithIds.put(R.id.rv_list, 8);
    }

    /**
     * Starts at -1, so every bit reads dirty until the constructor calls invalidateAll, which sets
     * it to 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityWallpaperResultBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The array size 9 covers the root in slot 0 plus the eight mapped IDs in slots 1 to 8.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityWallpaperResultBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (ImageView) bindings[2],
                (ImageView) bindings[4], (NativeView) bindings[6], (RecyclerView) bindings[8],
                (TextView) bindings[7], (TextView) bindings[5], (TextView) bindings[3]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The tag on the inner root is cleared after mapping, and setRootTag records this binding
        // on root before the first rebind is requested.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
