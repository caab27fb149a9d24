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
public class ViewLifecycleScopeProvider implements LifecycleScopeProvider<ViewLifecycleEvent> {

    /**
     * The scope started on ATTACH ends on DETACH. Starting while detached throws
     * OutsideScopeException, since that scope has already ended.
     */
    private static final CorrespondingEventsFunction<ViewLifecycleEvent> CORRESPONDING_EVENTS =
            new CorrespondingEventsFunction<ViewLifecycleEvent>() {
                @Override
                public ViewLifecycleEvent apply(ViewLifecycleEvent viewEvent) {
                    // DETACH is the only other value, so the default branch is the detached case.
                    switch (viewEvent) {
                        case ATTACH:
                            return ViewLifecycleEvent.DETACH;
                        default:
                            throw new OutsideScopeException("View is detached!");
                    }
                }
            };

    private final View view;
    private final Observable<ViewLifecycleEvent> lifecycle;

    private ViewLifecycleScopeProvider(View view) {
        // The view is kept so peekLifecycle can read its state directly.
        this.view = view;
        // One observable serves every lifecycle() call, and each subscription adds its own
        // listener to the view.
        this.lifecycle = new ViewAttachEventsObservable(view);
    }

    /**
     * Returns a {@link LifecycleScopeProvider} that corresponds to the lifecycle of the {@code
     * view}. Specifically this will mirror the attach/detach lifecycle of this {@link View}.
     */
    public static LifecycleScopeProvider<ViewLifecycleEvent> from(View view) {
        // A null view fails here, when the provider is made, not at the first subscribe.
        Objects.requireNonNull(view, "view == null");
        return new ViewLifecycleScopeProvider(view);
    }

    @Override
    public Observable<ViewLifecycleEvent> lifecycle() {
        return lifecycle;
    }

    @Override
    public CorrespondingEventsFunction<ViewLifecycleEvent> correspondingEvents() {
        return CORRESPONDING_EVENTS;
    }

    @Override
    public ViewLifecycleEvent peekLifecycle() {
        // This reads the view's state when called, not from the event stream, so it needs no
        // subscriber. It gives DETACH before the view first attaches.
        return view.isAttachedToWindow() ? ViewLifecycleEvent.ATTACH :  ViewLifecycleEvent.DETACH;
    }
}
