package com.uber.autodispose.android;

import com.uber.javaxextras.FieldsMethodsAndParametersAreNonNullByDefault;

/**
 * Empty type that only carries the non-null-by-default annotation.
 */
@FieldsMethodsAndParametersAreNonNullByDefault
interface f_2 {
}
