/*
 * Connects the watch-ad tips dialog layout to the typed fields of DialogWatchAdTipsLayoutBinding.
 * The root is a ConstraintLayout with four views that have ids. The public constructor has
 * mapBindings collect those views into an array, and the private one casts them into the base
 * class and marks everything dirty. The layout declares no variables and observes no fields, so
 * executeBindings only clears the dirty flag.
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

/**
 * Concrete binding for the watch-ad tips dialog; the close button is the icon and the confirm
 * text is the button.
 */
public class DialogWatchAdTipsLayoutBindingImpl extends DialogWatchAdTipsLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot in the bindings array. Slot 0 is the root, so these four ids take
        // slots 1 to 4, and the private constructor casts each slot to its view type.
        sViewsWithIds.put(R.id.ivCloseBtn, 1);
        sViewsWithIds.put(R.id.tvTipsTitle, 2);
        sViewsWithIds.put(R.id.tvTipsMessage, 3);
        sViewsWithIds.put(R.id.tvConfirmBtn, 4);
    }

    /**
     * Minus one sets every bit, so a new binding reports pending work until executeBindings first
     * runs. After that, invalidateAll uses only the single bit 1.
     */
    private long mDirtyFlags = -1L;

    public DialogWatchAdTipsLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The 5 is the size of the bindings array: the root plus the four views with ids.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogWatchAdTipsLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2],
                (TextView) bindings[3], (TextView) bindings[4]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag the layout left on the root before setRootTag stores this binding there.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id, yet stores nothing, because the layout has no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the base class is 0, so nothing observable is tracked
        // and no change triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // With no variables or expressions, nothing needs writing to the views, so this only
        // clears the flag.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
