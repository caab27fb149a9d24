/*
 * Builds the fragment_material_grid binding. mapBindings fills a four-slot array with the root and
 * three views with ids. The private constructor casts the slots into the base class's fields,
 * clears the root's tag, attaches the binding to the root and marks it pending. Because the layout
 * has no variables or observed fields, each later bind step only resets the dirty flag.
 */
package com.cc.module_material.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cc.module_material.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Concrete binding for fragment_material_grid; it has no variables.
 */
public class FragmentMaterialGridBindingImpl extends FragmentMaterialGridBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The refresh layout, list and empty view take slots 1 to 3, and slot 0 is kept for the
        // root.
        sViewsWithIds.put(R.id.view_refresh_layout, 1);
        sViewsWithIds.put(R.id.rv_list, 2);
        sViewsWithIds.put(R.id.cl_empty_layout, 3);
    }

    private long mDirtyFlags = -1L;

    public FragmentMaterialGridBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Four slots: the root plus the three views with ids.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentMaterialGridBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The casts take the slots in reverse order: the empty layout from 3, the list from 2 and
        // the refresh layout from 1, to match the base constructor's parameter order.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[3], (RecyclerView) bindings[2],
                (SmartRefreshLayout) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding pending so the first frame runs executeBindings once.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id, since there are no variables to set.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can report a change.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only resets the flag; no view is written.
            mDirtyFlags = 0;
        }
    }
}
