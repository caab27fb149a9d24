/*
 * Application subclass that runs the base app's startup and then initializes the advertising
 * manager with this application.
 */
package com.cc.superwallpaper

import com.android.common_base.CommonBaseApp
import com.dalvano.module_advertising.AdvertisingManager

class App : CommonBaseApp() {
    override fun onCreate() {
        super.onCreate()
        AdvertisingManager.init(this)
    }
}
