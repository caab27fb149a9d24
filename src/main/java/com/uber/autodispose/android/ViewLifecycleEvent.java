package com.uber.autodispose.android;

import androidx.annotation.RestrictTo;

/** Android view lifecycle events. */
@RestrictTo(RestrictTo.Scope.LIBRARY)
enum ViewLifecycleEvent {
    /** A view is attached to a window. */
    ATTACH,

    /** A view is detached from a window. */
    DETACH;
}
