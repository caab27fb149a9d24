package com.android.common_base.util

/** Shows this text in a short toast. */
fun String.showToast() = ToastUtil.showShort(this)
