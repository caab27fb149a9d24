package com.uber.autodispose.android;

import androidx.annotation.Nullable;

import io.reactivex.exceptions.Exceptions;

import java.util.Objects;

import io.reactivex.functions.BooleanSupplier;

/**
 * Plugin management to override the behavior of main-thread checks.
 */
public final class a_2 {

    private a_2() {
    }

    /**
     * Lock the internal variables so that no new customization can be applied.
     */
    public volatile static boolean b;

    /**
     * @return if the plugin settings are locked ({@code true}) or not
     */
    public static boolean a() {
        return b;
    }

    /** Lock the settings to prevent further customization. */
    public static void b() {
        b = true;
    }

    @Nullable
    private volatile static BooleanSupplier a;

    /**
     * Checks whether or not the current thread is considered to be the main thread.
     *
     * @param defaultChecker the default checker to use when no plugin is set
     * @return the result of {@code defaultChecker} if no checker was set through
     * {@link #e(BooleanSupplier)}, otherwise the result of the checker that was set
     */
    public static boolean c(BooleanSupplier defaultChecker) {
        Objects.requireNonNull(defaultChecker, "defaultChecker == null");
        // The volatile field is read once, so the null check and the call always use the same
        // checker even if e() runs on another thread in between.
        BooleanSupplier c = a;
        try {
            return c == null ? defaultChecker.getAsBoolean() : c.getAsBoolean();
        } catch (Exception ex) {
            // Exceptions.propagate rethrows unchecked exceptions and errors as they are and wraps
            // checked ones, so callers need no throws clause.
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * Completely disables all custom main-thread checker and returns to default behavior.
     */
    public static void d() {
        e(null);
    }

    /**
     * Sets a custom main-thread checker.
     * @param newChecker the checker or {@code null}
     */
    public static void e(@Nullable final BooleanSupplier newChecker) {
        // Once b() has set the lock, both e() and d() throw, and nothing here ever clears it.
        if (b) {
            throw new IllegalStateException("Plugins can't be changed anymore");
        }
        a_2.a = newChecker;
    }
}
