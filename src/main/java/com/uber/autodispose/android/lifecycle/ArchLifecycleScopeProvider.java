package com.uber.autodispose.android.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.lifecycle.CorrespondingEventsFunction;
import com.uber.autodispose.lifecycle.LifecycleEndedException;
import com.uber.autodispose.lifecycle.LifecycleScopeProvider;

import io.reactivex.Observable;

/**
 * A {@link LifecycleScopeProvider} that corresponds to the lifecycle of an Android {@link
 * LifecycleOwner}.
 */
public final class ArchLifecycleScopeProvider implements LifecycleScopeProvider<Lifecycle.Event> {

    /**
     * Each event maps to the event that closes it. ON_PAUSE maps to ON_STOP, so binding while
     * paused ends at stop, not at the next resume. ON_STOP, ON_DESTROY and ON_ANY throw
     * LifecycleEndedException. Example: binding after ON_START ends on ON_STOP.
     */
    private static final CorrespondingEventsFunction<Lifecycle.Event> DEFAULT_CORRESPONDING_EVENTS =
            new CorrespondingEventsFunction<Lifecycle.Event>() {
                // Example: binding after ON_RESUME ends on ON_PAUSE, and binding after ON_CREATE
                // ends on ON_DESTROY.
                @Override public Lifecycle.Event apply(Lifecycle.Event e) {
                    switch (e) {
                        case ON_CREATE:
                            return Lifecycle.Event.ON_DESTROY;
                        case ON_START:
                            return Lifecycle.Event.ON_STOP;
                        case ON_RESUME:
                            return Lifecycle.Event.ON_PAUSE;
                        case ON_PAUSE:
                            return Lifecycle.Event.ON_STOP;
                        default:
                            throw new LifecycleEndedException("Lifecycle has ended! Last event was " + e);

                    }
                }
            };

    private final CorrespondingEventsFunction<Lifecycle.Event> boundaryResolver;
    private final LifecycleEventsObservable lifecycleObservable;

    /**
     * Each provider wraps the lifecycle in its own LifecycleEventsObservable. Passing the same
     * Lifecycle twice gives two separate observables.
     */
    private ArchLifecycleScopeProvider(Lifecycle lifecycle,
                CorrespondingEventsFunction<Lifecycle.Event> correspondingEvents) {
        this.lifecycleObservable = new LifecycleEventsObservable(lifecycle);
        this.boundaryResolver = correspondingEvents;
    }

    /**
     * Returns a {@link LifecycleScopeProvider} that corresponds to the lifecycle
     * of the given {@code lifecycle}.
     */
    public static ArchLifecycleScopeProvider from(Lifecycle lifecycle) {
        // Uses the default mapping, so the scope's end depends on the event current at bind time.
        return from(lifecycle, DEFAULT_CORRESPONDING_EVENTS);
    }

    /**
     * Returns a {@link LifecycleScopeProvider} that will bind to a specific
     * {@code event}.
     */
    public static ArchLifecycleScopeProvider from(Lifecycle lifecycle, Lifecycle.Event event) {
        // The chosen event closes the scope whatever the current event is, so an ON_DESTROY target
        // also covers a bind made after ON_RESUME.
        return from(lifecycle, new UntilEventFunction(event));
    }

    /**
     * Returns a {@link LifecycleScopeProvider} that will use the provided {@code
     * correspondingEvents} function to determine the event on which the bind completes.
     */
    public static ArchLifecycleScopeProvider from(Lifecycle lifecycle,
                        CorrespondingEventsFunction<Lifecycle.Event> correspondingEvents) {
        // Every from overload ends here, so each provider is built with exactly one mapping
        // function, kept as given for its lifetime.
        return new ArchLifecycleScopeProvider(lifecycle, correspondingEvents);
    }

    /**
     * Returns a {@link LifecycleScopeProvider} that corresponds to the lifecycle
     * of the given {@code owner}.
     */
    public static ArchLifecycleScopeProvider from(LifecycleOwner owner) {
        // The owner's Lifecycle is read once, here, and kept by the new provider.
        return from(owner.getLifecycle());
    }

    /**
     * Returns a {@link LifecycleScopeProvider} that will bind to a specific
     * {@code event} of the given {@code owner}.
     */
    public static ArchLifecycleScopeProvider from(
            LifecycleOwner owner, Lifecycle.Event event) {
        // The owner's Lifecycle is read once, here. The provider follows that Lifecycle object,
        // not the owner.
        return from(owner.getLifecycle(), event);
    }

    /**
     * Returns a {@link LifecycleScopeProvider} that will use the provided {@code
     * correspondingEvents} function to determine the lifecycle event on which the bind completes.
     */
    public static ArchLifecycleScopeProvider from(LifecycleOwner owner,
                        CorrespondingEventsFunction<Lifecycle.Event> correspondingEvents) {
        // Like the other owner overloads, this reads getLifecycle() only at creation.
        return from(owner.getLifecycle(), correspondingEvents);
    }

    @Override public Observable<Lifecycle.Event> lifecycle() {
        return lifecycleObservable;
    }

    /**
     * Returns the function fixed at creation: the default mapping, an UntilEventFunction, or the
     * caller's own.
     */
    @Override public CorrespondingEventsFunction<Lifecycle.Event> correspondingEvents() {
        return boundaryResolver;
    }

    @Override public Lifecycle.Event peekLifecycle() {
        // backfillEvents runs before getValue, so the value read is the one left after the
        // backfill.
        lifecycleObservable.backfillEvents();
        return lifecycleObservable.getValue();
    }

    /** Always maps to the same event, regardless of the input. */
    public static class UntilEventFunction implements CorrespondingEventsFunction<Lifecycle.Event> {

        /**
         * Set once in the constructor. apply returns it for every input, including ON_STOP and
         * ON_DESTROY, so this function never throws.
         */
        private final Lifecycle.Event untilEvent;

        public UntilEventFunction(Lifecycle.Event event) {
            this.untilEvent = event;
        }

        /**
         * The input is ignored. Built with ON_DESTROY, both ON_CREATE and ON_PAUSE map to
         * ON_DESTROY.
         */
        @Override public Lifecycle.Event apply(Lifecycle.Event event) {
            return untilEvent;
        }
    }
}
