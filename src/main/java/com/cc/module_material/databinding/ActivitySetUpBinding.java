/*
 * Holds direct references to the title bar views of the activity_set_up layout, so callers can
 * reach them without repeated lookups. Callers get an instance through inflate, which builds the
 * view tree and hands it to bind, or they call bind on a tree that is already inflated. bind
 * resolves the three child views by ID and throws as soon as one is absent.
 */
package com.cc.module_material.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cc.module_material.R;

public final class ActivitySetUpBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ConstraintLayout titleLayout;

    @NonNull
    public final TextView titleText;

    private ActivitySetUpBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout titleLayout,
            @NonNull ImageView returnButton, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.titleLayout = titleLayout;
        this.backButton = returnButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySetUpBinding bind(@NonNull View view) {
        int id;
        // The labeled block lets each failed lookup jump to the shared error path. id keeps the
        // last ID tried, so if tv_title is missing the exception names that resource and not an
        // earlier one.
        missingId: {
            id = R.id.cl_title_layout;
            ConstraintLayout titleLayout = ViewBindings.findChildViewById(view, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.iv_black_btn;
            ImageView returnButton = ViewBindings.findChildViewById(view, id);
            if (returnButton == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast assumes the root of the bound tree is a ConstraintLayout; any other root
            // type throws ClassCastException here.
            return new ActivitySetUpBinding((ConstraintLayout) view, titleLayout, returnButton,
                    titleText);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivitySetUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySetUpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent supply layout params while the tree
        // stays detached. The tree is added afterwards only when requested, and it is bound either
        // way.
        View view = inflater.inflate(R.layout.activity_set_up, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
