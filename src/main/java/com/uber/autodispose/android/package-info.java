/**
 * Fields, methods and parameters in this package are non-null by default.
 */
@FieldsMethodsAndParametersAreNonNullByDefault
package com.uber.autodispose.android;

import com.uber.javaxextras.FieldsMethodsAndParametersAreNonNullByDefault;
