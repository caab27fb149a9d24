package com.cc.module_material.mvp

import java.lang.ref.WeakReference
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy

open class MvpPresenter<V : MvpView> {

    // 持有弱引用
    private var viewRef: WeakReference<V>? = null

    var view: V? = null

    /**
     * attach or bind
     * Presenter 持有View
     * @param view
     */
    fun attachView(view: V) {
        viewRef = WeakReference(view)
        viewRef!!.get()?.let {
            val invocationHandler = ViewInvocationHandler()
            // The view is reached through the proxy and its weak reference, so calls after
            // detachView stop there and the view is not kept alive
            @Suppress("UNCHECKED_CAST")
            this.view = Proxy.newProxyInstance(it.javaClass.classLoader, it.javaClass.interfaces, invocationHandler) as V
        }
    }

    /***
     * 动态代理，代理MvpView
     * 对代理类的方法进行过滤
     */
    inner class ViewInvocationHandler :
        InvocationHandler {

        /***
         * 重写InvocationHandler的invoke方法，对每一个方法进行过滤
         * @param proxy 代理对象
         * @param method 方法
         * @param args 参数
         * @return Any?
         */
        override fun invoke(proxy: Any, method: Method, args: Array<Any>?): Any? {
            // View 未绑定时不转发调用，直接返回 null
            var result: Any?
            try {
                // Calls made after detach return null instead of reaching the view. Methods with
                // primitive return types cannot accept this null.
                if (!isViewAttached()){
                    return null
                }
                result = method.invoke(viewRef?.get(), *args.orEmpty())
            } catch (e: InvocationTargetException) {
                // Rethrows the view method's own exception instead of the reflection wrapper, so
                // callers see the real error type.
                throw e.cause!!
            }
            return result
        }
    }

    /**
     * Nothing happens when no view is attached, so calling this twice is harmless.
     */
    fun detachView() {
        if (isViewAttached()) {
            viewRef!!.clear()
            viewRef = null
        }
    }

    fun isViewAttached(): Boolean {
        // True only while a reference exists and its target has not been cleared or collected.
        return viewRef != null && viewRef!!.get() != null
    }

}
