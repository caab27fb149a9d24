package com.uber.autodispose.android;

import android.view.View;

import com.uber.autodispose.OutsideScopeException;
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction;
import com.uber.autodispose.lifecycle.LifecycleScopeProvider;

import io.reactivex.Observable;

import java.util.Objects;

/**
 * A {@link LifecycleScopeProvider} that corresponds to the lifecycle of an {@link View}.
 */
public class e_2 implements LifecycleScopeProvider<d> {

    /**
     * The scope started on ATTACH ends on DETACH. Starting while detached throws
     * OutsideScopeException, since that scope has already ended.
     */
    private static final CorrespondingEventsFunction<d> c =
            new CorrespondingEventsFunction<d>() {
                @Override
                public d apply(d viewEvent) {
                    switch (viewEvent) {
                        case ATTACH:
                            return d.DETACH;
                        default:
                            throw new OutsideScopeException("View is detached!");
                    }
                }
            };

    private final View b_4;
    private final Observable<d> a;

    private e_2(View view) {
        this.b_4 = view;
        // One observable serves every lifecycle() call, and each subscription adds its own
        // listener to the view.
        this.a = new c_2(view);
    }

    /**
     * Returns a {@link LifecycleScopeProvider} that corresponds to the lifecycle of the {@code
     * view}. Specifically this will mirror the attach/detach lifecycle of this {@link View}.
     */
    public static LifecycleScopeProvider<d> d(View view) {
        Objects.requireNonNull(view, "view == null");
        return new e_2(view);
    }

    @Override
    public Observable<d> lifecycle() {
        return a;
    }

    @Override
    public CorrespondingEventsFunction<d> correspondingEvents() {
        return c;
    }

    @Override
    public d peekLifecycle() {
        return b_4.isAttachedToWindow() ? d.ATTACH :  d.DETACH;
    }
}
