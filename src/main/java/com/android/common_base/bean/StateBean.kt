package com.android.common_base.bean

import enums.LoadType

/** A load state and the message that goes with it. */
data class StateBean(val state: LoadType, val message: String?)
