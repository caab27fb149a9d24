package com.uber.autodispose.android;

import androidx.annotation.Nullable;

import io.reactivex.exceptions.Exceptions;

import java.util.Objects;

import io.reactivex.functions.BooleanSupplier;

/**
 * Plugin management to override the behavior of main-thread checks.
 */
public final class MainThreadPlugins {

    /**
     * Holds only static state, so it is never instantiated.
     */
    private MainThreadPlugins() {
    }

    /**
     * Lock the internal variables so that no new customization can be applied.
     */
    public volatile static boolean lockdown;

    /**
     * @return if the plugin settings are locked ({@code true}) or not
     */
    public static boolean isLockdown() {
        // lockdown is volatile, so a lock set on one thread is seen by the next read on any other
        // thread.
        return lockdown;
    }

    /** Lock the settings to prevent further customization. */
    public static void lockdown() {
        // A checker set before this call stays in force; only later changes are refused.
        lockdown = true;
    }

    /**
     * Volatile, so a checker set on one thread is used by the next check on any thread. null means
     * the caller's default checker is used.
     */
    @Nullable
    private volatile static BooleanSupplier onCheckMainThread;

    /**
     * Checks whether or not the current thread is considered to be the main thread.
     *
     * @param defaultChecker the default checker to use when no plugin is set
     * @return the result of {@code defaultChecker} if no checker was set through
     * {@link #setOnCheckMainThread(BooleanSupplier)}, otherwise the result of the checker that was set
     */
    public static boolean onCheckMainThread(BooleanSupplier defaultChecker) {
        // A null defaultChecker fails at once with a NullPointerException, even when a custom
        // checker is set.
        Objects.requireNonNull(defaultChecker, "defaultChecker == null");
        // The volatile field is read once, so the null check and the call always use the same
        // checker even if setOnCheckMainThread() runs on another thread in between.
        BooleanSupplier checker = onCheckMainThread;
        try {
            return checker == null ? defaultChecker.getAsBoolean() : checker.getAsBoolean();
        } catch (Exception ex) {
            // Exceptions.propagate rethrows unchecked exceptions and errors as they are and wraps
            // checked ones, so callers need no throws clause.
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * Completely disables all custom main-thread checker and returns to default behavior.
     */
    public static void reset() {
        // Clearing the checker makes onCheckMainThread fall back to the caller's defaultChecker.
        setOnCheckMainThread(null);
    }

    /**
     * Sets a custom main-thread checker.
     * @param newChecker the checker or {@code null}
     */
    public static void setOnCheckMainThread(@Nullable final BooleanSupplier newChecker) {
        // Once lockdown() has set the lock, both setOnCheckMainThread() and reset() throw, and
        // nothing here ever clears it.
        if (lockdown) {
            throw new IllegalStateException("Plugins can't be changed anymore");
        }
        // null is accepted and restores the default behavior.
        MainThreadPlugins.onCheckMainThread = newChecker;
    }
}
