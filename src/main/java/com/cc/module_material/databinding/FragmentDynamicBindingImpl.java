/*
 * Builds the fragment_dynamic binding from an inflated root. mapBindings collects the root and
 * four views with ids into a five-slot array. The private constructor casts each slot into the
 * matching field of FragmentDynamicBinding, and invalidateAll marks the binding pending. With no
 * variables or observed fields, executeBindings has nothing to apply and just clears the flag.
 */
package com.cc.module_material.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cc.module_material.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Concrete binding for fragment_dynamic; it has no variables.
 */
public class FragmentDynamicBindingImpl extends FragmentDynamicBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot order here differs from the base constructor's parameter order. So the casts
        // below take slot 2 for the indicator, 1 for the title, 4 for the empty layout and 3 for
        // the pager.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.magic_indicator_type, 2);
        sViewsWithIds.put(R.id.vp_dynamic, 3);
        sViewsWithIds.put(R.id.view_empty_layout, 4);
    }

    /**
     * Every bit is set until the first executeBindings, so hasPendingBindings is true right after
     * construction.
     */
    private long mDirtyFlags = -1L;

    public FragmentDynamicBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentDynamicBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 0 is the local field count. No observable field is tracked, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0, (MagicIndicator) bindings[2], (TextView) bindings[1],
                (ConstraintLayout) bindings[4], (ViewPager2) bindings[3]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Removes the layout's marker tag from the root so that setRootTag can attach this binding
        // to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings, which then finds the flag set to 1 and clears
        // it.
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
        // Accepts any variable id without storing anything, because fragment_dynamic declares no
        // variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // No expression is bound, so clearing the flag is the whole bind step.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
