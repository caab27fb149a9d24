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
public final class a_2 implements LifecycleScopeProvider<Lifecycle.Event> {

    /**
     * Each event maps to the event that closes it. ON_PAUSE maps to ON_STOP, so binding while
     * paused ends at stop, not at the next resume. ON_STOP, ON_DESTROY and ON_ANY throw
     * LifecycleEndedException. Example: binding after ON_START ends on ON_STOP.
     */
    private static final CorrespondingEventsFunction<Lifecycle.Event> c =
            new CorrespondingEventsFunction<Lifecycle.Event>() {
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

    private final CorrespondingEventsFunction<Lifecycle.Event> a;
    private final LifecycleEventsObservable b_4;

    private a_2(Lifecycle lifecycle,
                CorrespondingEventsFunction<Lifecycle.Event> correspondingEvents) {
        this.b_4 = new LifecycleEventsObservable(lifecycle);
        this.a = correspondingEvents;
    }

    /**
     * Returns a {@link LifecycleScopeProvider} that corresponds to the lifecycle
     * of the given {@code lifecycle}.
     */
    public static a_2 d(Lifecycle lifecycle) {
        return f(lifecycle, c);
    }

    /**
     * Returns a {@link LifecycleScopeProvider} that will bind to a specific
     * {@code event}.
     */
    public static a_2 e(Lifecycle lifecycle, Lifecycle.Event event) {
        // The chosen event closes the scope whatever the current event is, so an ON_DESTROY target
        // also covers a bind made after ON_RESUME.
        return f(lifecycle, new c_2(event));
    }

    /**
     * Returns a {@link LifecycleScopeProvider} that will use the provided {@code
     * correspondingEvents} function to determine the event on which the bind completes.
     */
    public static a_2 f(Lifecycle lifecycle,
                        CorrespondingEventsFunction<Lifecycle.Event> correspondingEvents) {
        return new a_2(lifecycle, correspondingEvents);
    }

    /**
     * Returns a {@link LifecycleScopeProvider} that corresponds to the lifecycle
     * of the given {@code owner}.
     */
    public static a_2 g(LifecycleOwner owner) {
        // The owner's Lifecycle is read once, here, and kept by the new provider.
        return d(owner.getLifecycle());
    }

    /**
     * Returns a {@link LifecycleScopeProvider} that will bind to a specific
     * {@code event} of the given {@code owner}.
     */
    public static a_2 h(
            LifecycleOwner owner, Lifecycle.Event event) {
        return e(owner.getLifecycle(), event);
    }

    /**
     * Returns a {@link LifecycleScopeProvider} that will use the provided {@code
     * correspondingEvents} function to determine the lifecycle event on which the bind completes.
     */
    public static a_2 i(LifecycleOwner owner,
                        CorrespondingEventsFunction<Lifecycle.Event> correspondingEvents) {
        return f(owner.getLifecycle(), correspondingEvents);
    }

    @Override public Observable<Lifecycle.Event> lifecycle() {
        return b_4;
    }

    @Override public CorrespondingEventsFunction<Lifecycle.Event> correspondingEvents() {
        return a;
    }

    @Override public Lifecycle.Event peekLifecycle() {
        b_4.backfillEvents();
        return b_4.getValue();
    }

    /** Always maps to the same event, regardless of the input. */
    public static class c_2 implements CorrespondingEventsFunction<Lifecycle.Event> {

        private final Lifecycle.Event a;

        public c_2(Lifecycle.Event event) {
            this.a = event;
        }

        /**
         * The input is ignored. Built with ON_DESTROY, both ON_CREATE and ON_PAUSE map to
         * ON_DESTROY.
         */
        @Override public Lifecycle.Event apply(Lifecycle.Event event) {
            return a;
        }
    }
}
