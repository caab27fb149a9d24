package com.android.common_base

import android.app.Application
import android.content.Context
import com.android.common_base.util.ToastUtil

/**
 * Base application: keeps itself reachable for the helpers that need an app context.
 */
open class CommonBaseApp : Application() {

    companion object {
        /**
         * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var baseApp: CommonBaseApp

        val context: Context
            get() = baseApp

        @JvmStatic
        fun getAppContext(): Context = baseApp

        @JvmStatic
        fun getInstance(): CommonBaseApp = baseApp
    }

    override fun onCreate() {
        super.onCreate()
        // Set before ToastUtil and any helper reads the app context.
        baseApp = this
        ToastUtil.setContext(this)
    }
}
