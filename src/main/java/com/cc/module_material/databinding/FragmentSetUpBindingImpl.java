/*
 * Connects fragment_set_up. mapBindings walks the LinearLayout root, creates a nested binding for
 * each of the three included rows and places the ad view in slot 4. The private constructor passes
 * these to the base class, registers each row as contained, then calls invalidateAll. After that,
 * invalidating, checking pending work, setting the lifecycle owner and executing all pass on to
 * the three rows in the same order: privacy policy, about us, comment.
 */
package com.cc.module_material.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cc.module_material.R;
import com.dalvano.module_advertising.nativead.NativeView;

/**
 * Concrete binding for fragment_set_up; the three rows are included view_set_up_item_layout
 * bindings, which this binding invalidates, executes and hands its lifecycle owner to.
 */
public class FragmentSetUpBindingImpl extends FragmentSetUpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // The includes are children of the root (slot 0) and take slots 1 to 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
                new String[] {"view_set_up_item_layout", "view_set_up_item_layout",
                        "view_set_up_item_layout"},
                new int[] {1, 2, 3},
                new int[] {R.layout.view_set_up_item_layout, R.layout.view_set_up_item_layout,
                        R.layout.view_set_up_item_layout});
        sViewsWithIds = new SparseIntArray();
        // The ad view takes slot 4, after the three include slots. The array size of 5 passed
        // below covers slots 0 to 4.
        sViewsWithIds.put(R.id.ad_view, 4);
    }

    private long mDirtyFlags = -1L;

    public FragmentSetUpBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentSetUpBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Include order and field order differ. Privacy policy is the first include (slot 1),
        // about us is slot 2 and comment is slot 3, while the base constructor takes about us,
        // comment and privacy policy in that order.
        super(bindingComponent, root, 0, (NativeView) bindings[4],
                (ViewSetUpItemLayoutBinding) bindings[2], (ViewSetUpItemLayoutBinding) bindings[3],
                (ViewSetUpItemLayoutBinding) bindings[1]);
        // Registering each row as contained links it to this binding. A rebind that a row requests
        // is then sent to this binding and runs inside its pass.
        setContainedBinding(this.layoutPrivacyPolicy);
        setContainedBinding(this.layoutAboutUs);
        setContainedBinding(this.layoutComment);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The rows are invalidated too, so a full rebind of the screen refreshes them even though
        // this binding has no expressions of its own.
        layoutPrivacyPolicy.invalidateAll();
        layoutAboutUs.invalidateAll();
        layoutComment.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns early when this binding is dirty. Otherwise pending work in any row still
            // counts, so a caller waiting on the screen also waits for its rows.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return layoutPrivacyPolicy.hasPendingBindings() || layoutAboutUs.hasPendingBindings()
                || layoutComment.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each row gets the same owner as the screen, so a row's lifecycle-aware bindings follow
        // the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        layoutPrivacyPolicy.setLifecycleOwner(lifecycleOwner);
        layoutAboutUs.setLifecycleOwner(lifecycleOwner);
        layoutComment.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The own flag is cleared first, and then each row's pending bindings run inside this
        // pass. This way no row is left stale after the screen binds.
        executeBindingsOn(layoutPrivacyPolicy);
        executeBindingsOn(layoutAboutUs);
        executeBindingsOn(layoutComment);
    }
}
