/*
 * Declares the calls a presenter makes on its screen: progress, errors, and a lifetime-bound Rx
 * converter.
 */
package com.cc.module_material.mvp

import com.uber.autodispose.AutoDisposeConverter

interface MvpView {

    /**
     * 显示加载
     */
    fun showProgress()

    fun <T> bindAutoDispose(): AutoDisposeConverter<T>?

    /**
     * 隐藏加载
     */
    fun hideProgress()

    /**
     * 错误加载
     */
    fun onError(throwable: Throwable?)
}
