package com.android.common_base.event

/** The payload posted on the event bus: a type name and its data. */
class EventInfo<T>(val type: String, val data: T?)
