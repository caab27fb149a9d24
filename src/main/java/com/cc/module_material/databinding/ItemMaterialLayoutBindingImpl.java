/*
 * Concrete binding that resolves the material item's views by id for the abstract parent. Its id
 * table gives iv_image, fl_video_layout and tv_use_btn the slots 1 to 3 in the array that
 * mapBindings fills. The root ConstraintLayout at slot 0 is held privately. The public rootLayout
 * field is the FrameLayout found at fl_video_layout, not the root view. With no variables or
 * observed fields, the dirty flag only marks a pending rebind: invalidateAll sets it and
 * executeBindings clears it.
 */
package com.cc.module_material.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cc.module_material.R;

public class ItemMaterialLayoutBindingImpl extends ItemMaterialLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * All bits set at creation, so the binding reports pending work until executeBindings first
     * runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The constructor reads these slots by number, for example fl_video_layout at 2 becomes
        // rootLayout and tv_use_btn at 3 becomes useButton.
        sViewsWithIds.put(R.id.iv_image, 1);
        sViewsWithIds.put(R.id.fl_video_layout, 2);
        sViewsWithIds.put(R.id.tv_use_btn, 3);
    }


    public ItemMaterialLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemMaterialLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Slot 0 is the layout's root ConstraintLayout, kept apart from the FrameLayout that the
        // parent exposes as rootLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on root so bindView on that
        // view can return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is only accessed under this lock, shared with hasPendingBindings and
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Both the initial -1 and the 1 from invalidateAll are nonzero and count as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields (the local field count is 0), so no change is ever
        // reported.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resets the flags only; no view is updated because nothing is bound.
            mDirtyFlags = 0;
        }
    }
}
