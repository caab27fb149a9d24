package com.uber.autodispose.observers;

import com.uber.javaxextras.FieldsMethodsAndParametersAreNonNullByDefault;

@FieldsMethodsAndParametersAreNonNullByDefault
interface f_2 {
}
