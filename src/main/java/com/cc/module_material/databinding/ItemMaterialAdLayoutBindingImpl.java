/*
 * Concrete binding that finds the ad item's views by id and hands them to the abstract parent's
 * constructor. A static table gives three view ids the slots 1 to 3 in the array that mapBindings
 * fills, and slot 0 holds the root. The private constructor casts each slot to its field type. The
 * layout declares no variables or observed fields, so the dirty-flag cycle only records that a
 * rebind is owed: invalidateAll sets the flag and requests a rebind, and executeBindings clears
 * it.
 */
package com.cc.module_material.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cc.module_material.R;

public class ItemMaterialAdLayoutBindingImpl extends ItemMaterialAdLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, so the binding reports pending work from creation until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot numbers index the array that mapBindings returns, and the constructor must read the
        // same slots: iv_close at 3 becomes closeButton and iv_wallpaper at 1 becomes
        // wallpaperView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_wallpaper, 1);
        sViewsWithIds.put(R.id.native_ad_view, 2);
        sViewsWithIds.put(R.id.iv_close, 3);
    }


    public ItemMaterialAdLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array length: the root at index 0 plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemMaterialAdLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.dalvano.module_advertising.nativead.NativeView) bindings[2]
            );
        // Clears the root's tag before setRootTag stores this binding on root, which lets a later
        // bindView on the same view find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under this object's lock, which hasPendingBindings
        // and executeBindings also take.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1 and the 1 set by invalidateAll, means a
            // rebind is still owed.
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flags; with no binding expressions to evaluate, the views are left
            // as they are.
            mDirtyFlags = 0;
        }
    }
}
