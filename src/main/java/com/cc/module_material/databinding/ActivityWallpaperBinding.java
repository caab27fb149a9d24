/*
 * Caches the return button, the pull-to-refresh header and layout, and the ViewPager2 of the
 * activity_wallpaper layout as typed fields. inflate creates the view tree and passes it to bind,
 * and bind can also be called directly on an existing tree. bind checks the four IDs in a fixed
 * order and throws on the first one it cannot find. The private constructor is reached only
 * through bind, so every instance has all four fields set.
 */
package com.cc.module_material.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cc.module_material.R;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityWallpaperBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; it is the same object that was passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialHeader refreshHeader;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final ImageView returnButton;

    @NonNull
    public final ViewPager2 wallpaperPager;

    private ActivityWallpaperBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView returnButton, @NonNull MaterialHeader refreshHeader,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull ViewPager2 wallpaperPager) {
        this.rootView = rootView;
        this.returnButton = returnButton;
        this.refreshHeader = refreshHeader;
        this.refreshLayout = refreshLayout;
        this.wallpaperPager = wallpaperPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityWallpaperBinding bind(@NonNull View view) {
        int id;
        // Each lookup writes its ID into id before searching, so a break leaves id naming the view
        // that failed. For example, a tree lacking vp_wallpaper_list passes the first three
        // lookups and then reports that ID.
        missingId: {
            id = R.id.iv_return_btn;
            ImageView returnButton = ViewBindings.findChildViewById(view, id);
            if (returnButton == null) {
                break missingId;
            }

            id = R.id.view_refresh_header;
            MaterialHeader refreshHeader = ViewBindings.findChildViewById(view, id);
            if (refreshHeader == null) {
                break missingId;
            }

            id = R.id.view_refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.vp_wallpaper_list;
            ViewPager2 wallpaperPager = ViewBindings.findChildViewById(view, id);
            if (wallpaperPager == null) {
                break missingId;
            }

            return new ActivityWallpaperBinding((ConstraintLayout) view, returnButton,
                    refreshHeader, refreshLayout, wallpaperPager);
        }
        // getResourceName turns the numeric ID into its resource name, so the message is readable.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWallpaperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build fitting layout params. Attaching is
        // left to the explicit addView below, so bind runs on the same view in both cases.
        View view = inflater.inflate(R.layout.activity_wallpaper, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
