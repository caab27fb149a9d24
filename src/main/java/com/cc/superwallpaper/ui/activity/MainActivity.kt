/*
 * Hosts the single wallpaper tab and fetches the wallpaper list that its fragment shows. initData
 * builds the fragment list, wires the hidden tab layout, makes sure the fragment is added under a
 * fixed tag and shown, then starts loadWallpapers. A successful load reorders the items, flags the
 * one saved as in use, stores the list in MaterialRepository and posts a sticky event, while
 * failures retry every second. Tab changes, whether from the layout or from a REPLACE_FRAGMENT
 * event, go through MyCommonTabLayout into the currentTab field.
 */
package com.cc.superwallpaper.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.android.common_base.bean.ApiResponse
import com.android.common_base.event.EventInfo
import com.cc.module_material.MaterialConstants
import com.cc.module_material.MaterialRepository
import com.cc.module_material.base.BaseActivity
import com.cc.module_material.bean.WallpaperInfo
import com.cc.module_material.http.CallbackObserver
import com.cc.module_material.http.ResultCallback
import com.cc.module_material.widget.MyCommonTabLayout
import com.cc.superwallpaper.FragmentCache
import com.cc.superwallpaper.R
import com.cc.superwallpaper.TabEntity
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.immersionbar.ImmersionBar
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import cache.CacheUtils
import java.util.Collections
import java.util.concurrent.TimeUnit

class MainActivity : BaseActivity() {

    /**
     * Last index reported by the tab listener; initTabs applies this value once the listener is
     * installed, so the first tab shown is 0.
     */
    private var currentTab = 0
    private var fragments: ArrayList<Fragment>? = null
    /**
     * initTabs reads titles, selectedIcons and unSelectedIcons in parallel by index, so each icon
     * array needs at least as many entries as titles or that loop goes out of bounds.
     */
    private var titles = arrayOf(
        "Wallpaper"
    )
    private val tabEntities = ArrayList<CustomTabEntity>()
    private val unSelectedIcons = intArrayOf(
        R.drawable.icon_static_material_normal
    )
    private val selectedIcons = intArrayOf(
        R.drawable.icon_static_material_selected
    )

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun handleEvent(info: EventInfo<*>?) {
        if (info != null) {
            // The event payload is taken as the target tab index. Indices at or beyond the
            // fragment count are dropped, and while fragments is still null the count is 0, so
            // every index is dropped. Setting currentTab goes through MyCommonTabLayout, which
            // also reports the index to the listener and so updates the currentTab field.
            if ("REPLACE_FRAGMENT" == info.type) {
                val currentIndex = info.data as Int
                if (currentIndex < (fragments?.size ?: 0)) {
                    findViewById<MyCommonTabLayout>(R.id.tl_main_options)?.currentTab = currentIndex
                }
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).init()
    }

    override fun onRetry() {

    }

    override fun initData() {
        initFragments()
        initTabs()
        // The tabs add the fragment; run that now so the check below finds it added.
        supportFragmentManager.executePendingTransactions()
        val selectedIndex = 0
        // The layout stays hidden; with one tab it only places and switches the fragment.
        findViewById<MyCommonTabLayout>(R.id.tl_main_options).visibility = View.GONE
        val fragment = fragments?.get(selectedIndex)
        val manager = supportFragmentManager
        val transaction = supportFragmentManager.beginTransaction()
        if (fragment != null) {
            // The fragment is added under the tag only if neither the tab layout nor an earlier
            // run has already added it, which keeps a second copy out of fl_content_layout; in
            // either case it is then shown.
            if (!fragment.isAdded) {
                if (manager.findFragmentByTag("StaticWallpaperFragment") == null) {
                    manager.executePendingTransactions()
                    transaction.add(R.id.fl_content_layout, fragment, "StaticWallpaperFragment")
                }
            }
            transaction.show(fragment)
            // commitAllowingStateLoss lets the commit run even after the activity state has been
            // saved, at the cost of the change being lost if that state is later restored.
            transaction.commitAllowingStateLoss()
        }
        reloadWallpapers()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun reloadWallpapers() {
        loadWallpapers()
    }

    fun loadWallpapers() {
        // Deferred, so that with no category stored yet the request fails into the retry below
        // until the fragment's categories arrive.
        Observable.defer { MaterialRepository.getWallpaperListPage(
            MaterialConstants.typeImage,
            MaterialRepository.getIndicatorInfoList()[0].id,
            MaterialConstants.tagAll,
            0
        ) }.subscribe(
            CallbackObserver(disposable, object : ResultCallback<ApiResponse<List<WallpaperInfo>>> {
                override fun onSuccess(data: ApiResponse<List<WallpaperInfo>>?) {
                    if (data != null) {
                        // The list is replaced only for an ok response with a non-empty list; an
                        // empty list or a not-ok response ends here with no retry and no event.
                        if (data.isOk && data.data != null) {
                            val rawResult = data.data
                            if (data.data!!.size > 0) {
                                if (rawResult != null) {
                                    // The new order puts items with useNum above 5000 first,
                                    // shuffled, followed by the rest in server order. For useNum
                                    // values 6000, 100, 8000, 50 the result is 6000 and 8000 in
                                    // random order, then 100, 50.
                                    val resultTmp: MutableList<WallpaperInfo> =
                                        java.util.ArrayList()
                                    val sourcesMoreThan5000: MutableList<WallpaperInfo> =
                                        java.util.ArrayList()

                                    //挑出使用量大于5000的
                                    for (rawResultItem in rawResult) {
                                        if (rawResultItem.useNum > 5000) {
                                            sourcesMoreThan5000.add(rawResultItem)
                                        }
                                    }

                                    val sourcesSmallerThanOrEqual5000: MutableList<WallpaperInfo> =
                                        java.util.ArrayList()

                                    //挑出使用量小于等于5000的
                                    for (rawResultItem in rawResult) {
                                        if (rawResultItem.useNum <= 5000) {
                                            sourcesSmallerThanOrEqual5000.add(rawResultItem)
                                        }
                                    }
                                    //打乱使用量大于5000的数据
                                    Collections.shuffle(sourcesMoreThan5000)

                                    //组合数据
                                    //大于5000使用量的数据放在前面
                                    resultTmp.addAll(sourcesMoreThan5000)
                                    //然后打乱以后，在添加小于等于5000使用量的数据
                                    resultTmp.addAll(sourcesSmallerThanOrEqual5000)

                                    // The wallpaper saved as in use is stored as JSON; an empty
                                    // string means none is saved, and the flagging below is
                                    // skipped.
                                    val usingWallpaperStr = CacheUtils.getString(
                                        this@MainActivity,
                                        "USING_WALLPAPER_STRING",
                                        ""
                                    )
                                    var usingWallpaper: WallpaperInfo? = null
                                    if (!TextUtils.isEmpty(usingWallpaperStr)) {
                                        usingWallpaper = com.google.gson.Gson().fromJson(
                                            usingWallpaperStr,
                                            WallpaperInfo::class.java
                                        )
                                    }
                                    // Flags are set on the rawResult items, which are the same
                                    // objects held in resultTmp. Every item whose id matches is
                                    // marked in the stored list, and all others are cleared.
                                    if (usingWallpaper != null) {
                                        for (item in rawResult) {
                                            item.useing = item.id == usingWallpaper.id
                                        }
                                    }
                                    MaterialRepository.wallpaperList = resultTmp
                                    // The event is sticky, so a subscriber that registers after
                                    // the load still receives it. It carries no payload; receivers
                                    // read MaterialRepository.wallpaperList.
                                    EventBus.getDefault().postSticky(
                                        EventInfo<Any?>(
                                            "UPDATE_RESULT_WALLPAPER_LIST",
                                            null
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

                override fun onError(message: String?) {
                    // Any load error, or no category yet, retries after one second, with no limit
                    // on attempts; the timer is tied to the same disposable as the request.
                    Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                        .subscribe(
                            CallbackObserver(disposable,
                                object : ResultCallback<Long> {
                                    override fun onSuccess(data: Long) {
                                        loadWallpapers()
                                    }

                                    // An error from the timer is ignored, which ends the retry
                                    // chain.
                                    override fun onError(message: String?) {}
                                })
                        )
                }
            })
        )
    }

    private fun initFragments() {
        fragments = ArrayList()
        fragments!!.clear()
        // A fresh cache is created on each call, so fragments are not reused across calls; only
        // position 0 is requested, giving a one-element list.
        val fragmentCache = FragmentCache()
        var fragment: Fragment? = null
        fragment = fragmentCache.getFragment(0)
        fragment?.let { fragments?.add(it) }
    }

    private fun initTabs() {
        for (i in titles.indices) {
            tabEntities.add(TabEntity(titles[i], selectedIcons[i], unSelectedIcons[i]))
        }
        findViewById<MyCommonTabLayout>(R.id.tl_main_options)?.setTabData(
            tabEntities,
            this,
            R.id.fl_content_layout,
            fragments
        )
        findViewById<MyCommonTabLayout>(R.id.tl_main_options)?.setOnTabSelectListener(object :
            OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Positions 0 to 2 map to themselves and any other position maps to 3; for
                // example, position 5 stores 3.
                var i = 0
                when (position) {
                    0 -> {
                        i = 0
                    }
                    1 -> {
                        i = 1
                    }
                    2 -> {
                        i = 2
                    }
                    else -> {
                        i = 3
                    }
                }
                currentTab = i
            }

            override fun onTabReselect(position: Int) {}
        })
        // This goes through MyCommonTabLayout, which forwards the index to the listener installed
        // just above, so the listener must be set first for currentTab to be reported.
        findViewById<MyCommonTabLayout>(R.id.tl_main_options)?.currentTab = currentTab
    }
}
