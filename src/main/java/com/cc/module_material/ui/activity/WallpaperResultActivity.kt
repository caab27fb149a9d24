/*
 * Shows a two-column grid of wallpapers after one is picked, and records the picked wallpaper as
 * the one in use. initData reads the WallpaperInfo extra, starts the native ad, caches the
 * wallpaper and posts UPDATE_USING_WALLPAPER. It then builds the grid from the repository list,
 * which sortWallpapers flags and reorders and toGroupList wraps as rows. loadData fetches pages
 * through MaterialRepository, and WallpaperLoadCallback replaces the list on page 0 and appends
 * later pages, with currentPage as the state they share. A sticky UPDATE_RESULT_WALLPAPER_LIST
 * event refills an empty grid, and tapping a wallpaper opens WallpaperActivity with the filtered
 * list and a matching index.
 */
package com.cc.module_material.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.common_base.bean.ApiResponse
import com.android.common_base.event.EventInfo
import com.cc.module_material.MaterialConstants
import com.cc.module_material.MaterialRepository
import com.cc.module_material.R
import com.cc.module_material.base.BaseActivity
import com.cc.module_material.bean.GroupWallpaperInfo
import com.cc.module_material.bean.WallpaperInfo
import com.cc.module_material.http.CallbackObserver
import com.cc.module_material.http.ResultCallback
import com.cc.module_material.ui.adapter.MaterialGridAdapter
import com.google.android.gms.ads.nativead.NativeAd
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.dalvano.module_advertising.AdvertisingManager
import com.dalvano.module_advertising.nativead.NativeView
import app.ads.BannerAdController
import defaultbanner.NativeAdHolder
import enums.LoadType
import cache.CacheUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class WallpaperResultActivity : BaseActivity() {

    /**
     * Read from the intent extra in initData. It is null when no wallpaper was passed, and
     * loadData then falls back to TYPE_IMAGE as the style.
     */
    private var wallpaperInfo: WallpaperInfo? = null
    private var adapter: MaterialGridAdapter? = null
    /**
     * Page last requested by loadData. WallpaperLoadCallback reads it when a response arrives: 0
     * replaces the grid and any other value appends to it.
     */
    private var currentPage: Int = 0

    companion object {
        @JvmStatic
        fun start(context: Context, data: WallpaperInfo?) {
            val intent = Intent(context, WallpaperResultActivity::class.java)
                .putExtra(MaterialConstants.EXTRA_MATERIAL_RESULT_DATA, data)
            context.startActivity(intent)
        }
    }

    fun getCurrentPage(): Int {
        return currentPage
    }

    fun setCurrentPage(currentPage: Int) {
        this.currentPage = currentPage
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wallpaper_result
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.black)
            .init()
    }

    override fun initData() {
        wallpaperInfo = intent.getParcelableExtra(MaterialConstants.EXTRA_MATERIAL_RESULT_DATA)

        findViewById<ImageView>(R.id.iv_black_btn).setOnClickListener {
            finish()
        }

        loadAd()

        wallpaperInfo?.let {
            // Written before initRecyclerView runs, so sortWallpapers, which reads the same cache
            // key, already treats this wallpaper as the one in use.
            CacheUtils.putObject(this, "USING_WALLPAPER_STRING", it)
            EventBus.getDefault().post(EventInfo("UPDATE_USING_WALLPAPER", it))
        }

        initRecyclerView()

    }

    private fun initRecyclerView() {
        // The initial rows come from the repository list. Later pages only arrive through
        // refreshData or addData.
        val dataList = sortWallpapers(MaterialRepository.getWallpaperList())
        setAdapter(MaterialGridAdapter(toGroupList(dataList)))
        // Two columns, which the span sizes below rely on: a span of 2 fills a whole row.
        val gridLayoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.rv_list).adapter = getAdapter()
        // TYPE_AD rows span both columns; TYPE_WALLPAPER and unknown types take one column each.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (getAdapter()?.getItemViewType(position)) {
                    MaterialConstants.getTypeWallpaper() -> {
                        1
                    }

                    MaterialConstants.getTypeAd() -> {
                        2
                    }

                    else -> {
                        1
                    }
                }
            }
        }

        getAdapter()?.setOnItemClickListener { baseQuickAdapter, view, i ->
            // 筛选数据，剔除一些特定的项
            val wallpaperList = ArrayList<WallpaperInfo>()
            val rows = baseQuickAdapter.data
            var count = 0  // 用于记录剔除的数据项数量
            // Walks every row; only TYPE_WALLPAPER rows with a wallpaper are collected, and TYPE_AD
            // rows before the click are counted so they can be subtracted.
            for (j in rows.indices) {
                if ((rows[j] as GroupWallpaperInfo).layoutType == MaterialConstants.getTypeWallpaper()
                    && (rows[j] as GroupWallpaperInfo).wallpaperBean != null
                ) {
                    // 保留 layoutType 为 TYPE_WALLPAPER 且 wallpaperBean 不为空的数据
                    val wallpaperBean = (rows[j] as GroupWallpaperInfo).wallpaperBean
                    wallpaperList.add(wallpaperBean!!)
                } else if ((rows[j] as GroupWallpaperInfo).layoutType == MaterialConstants.getTypeAd()) {
                    // 如果是 TYPE_AD 类型，并且当前的位置是i之前，则增加 count
                    if (j < i) {
                        count++  // 记录剔除的数据项
                    }
                    // 其他情况可以选择是否保留，这里不加入 wallpaperList
                }
            }
            // Example: a click at adapter position 5 with two TYPE_AD rows above it opens item 3
            // of wallpaperList.
            val index = i - count  // index减去剔除的数据项数
            // Only a TYPE_WALLPAPER row opens the viewer. A tap on any other row type does
            // nothing.
            when(baseQuickAdapter.getItemViewType(i)){
                MaterialConstants.getTypeWallpaper()->{
                    val clickedWallpaper = (rows[i] as GroupWallpaperInfo).wallpaperBean
                    // Uses the first indicator's id, or 1 when it is null, and the tapped
                    // wallpaper's style, or TYPE_IMAGE when it has none. The current page is
                    // passed along with the filtered list and its index.
                    WallpaperActivity.launch(this, MaterialRepository.getIndicatorInfoList()[0]?.id ?: 1, clickedWallpaper?.style ?: MaterialConstants.getTypeImage(), MaterialConstants.getTagAll(),wallpaperList,index
                        , getCurrentPage(), false)
                }
            }
        }
    }

    /**
     * Because the subscription is sticky, it also receives the last such event posted before
     * registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    override fun onEvent(event: EventInfo<*>?) {
        // Only acts while the grid is still empty, so rows that are already shown are never
        // overwritten by this event.
        if (event != null && "UPDATE_RESULT_WALLPAPER_LIST" == event.type) {
            if (getAdapter() != null && getAdapter()!!.data.size <= 0) {
                refreshData(sortWallpapers(MaterialRepository.getWallpaperList()))
            }
        }
    }

    override fun onRetry() {

    }

    /**
     * Flags the in-use wallpaper, then puts every wallpaper with useNum above 5000 first in random
     * order, followed by the rest in their input order. Example: useNum 6000, 100, 9000 gives 6000
     * and 9000 in either order, then 100. The items themselves are changed in place, but the
     * returned list is new.
     */
    fun sortWallpapers(dataList: List<WallpaperInfo>): List<WallpaperInfo> {
        val sortedList: MutableList<WallpaperInfo> = ArrayList()
        // 1. 检查缓存中正在使用的壁纸
        val usingJson = CacheUtils.getString(
            this,
            "USING_WALLPAPER_STRING",
            ""
        )
        var usingWallpaper: WallpaperInfo? = null
        // An empty cache string leaves usingWallpaper null. In that case no useing flag is
        // touched, and the flags keep whatever values they had.
        if (!TextUtils.isEmpty(usingJson)) {
            usingWallpaper =
                Gson().fromJson<WallpaperInfo>(
                    usingJson,
                    WallpaperInfo::class.java
                )
        }

        // 2. 更新 useing 属性
        if (usingWallpaper != null) {
            for (res in dataList) {
                // Sets the flag on the matching id and clears it on every other item, so a
                // previously used wallpaper loses its mark.
                res.useing = res.id == usingWallpaper.id
            }
        }
        val hotList: MutableList<WallpaperInfo> = ArrayList()
        // 3. 将 useNum > 5000L 的壁纸放在前面
        for (res in dataList) {
            if (res.useNum > 5000L) {
                hotList.add(res)
            }
        }

        val otherList: MutableList<WallpaperInfo> = ArrayList()
        // 3. 收集 useNum <= 5000L 的壁纸
        for (res in dataList) {
            if (res.useNum <= 5000L) {
                otherList.add(res)
            }
        }
        // Only the hot group is shuffled, so its order can change on each call while otherList
        // keeps the input order.
        hotList.shuffle()

        // 4. 合并列表，useNum <= 5000L 的壁纸放在后面
        sortedList.addAll(hotList)
        sortedList.addAll(otherList)
        return sortedList
    }

    fun getAdapter(): MaterialGridAdapter? {
        return adapter
    }

    fun setAdapter(adapter: MaterialGridAdapter?) {
        this.adapter = adapter
    }

    /**
     * Every item becomes a TYPE_WALLPAPER row, so each takes one of the two grid columns.
     */
    fun toGroupList(dataList: List<WallpaperInfo>): MutableList<GroupWallpaperInfo> {
        val materialBeanList = ArrayList<GroupWallpaperInfo>()
        for (wallpaperInfo in dataList) {
            materialBeanList.add(
                GroupWallpaperInfo(
                    MaterialConstants.getTypeWallpaper(),
                    wallpaperInfo,
                    null
                )
            )
        }
        return materialBeanList
    }

    /**
     * Refresh requests page 0 and load-more the next page; loadType also picks which finish call
     * runs afterwards.
     */
    fun loadData(loadType: LoadType) {
        // Example: after a refresh currentPage is 0, and two load-mores request pages 1 and 2.
        when (loadType) {
            LoadType.REFRESH -> currentPage = 0
            LoadType.LOAD_MORE -> currentPage++
            else -> {}
        }
        // The style comes from the picked wallpaper, or TYPE_IMAGE when none was passed, together
        // with the first indicator's id and getTagAll(). Results are observed on the main thread,
        // so the callback can touch the adapter directly.
        MaterialRepository.getWallpaperListPage(
            wallpaperInfo?.style ?: MaterialConstants.getTypeImage(),
            MaterialRepository.getIndicatorInfoList()[0].id, MaterialConstants.getTagAll(), currentPage
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CallbackObserver<ApiResponse<List<WallpaperInfo>?>?>(
                    disposable,
                    WallpaperLoadCallback(loadType, this)
                )
            )
    }


    /**
     * Keeps the loadType of its request to choose which finish call runs. It reads currentPage
     * only when the response arrives, so that value decides between replacing and appending.
     */
    class WallpaperLoadCallback(
        private val loadType: LoadType,
        private val activity: WallpaperResultActivity
    ) :
        ResultCallback<ApiResponse<List<WallpaperInfo>?>?> {
        override fun onSuccess(bean: ApiResponse<List<WallpaperInfo>?>?) {
            // A null, failed or empty response leaves the current list untouched, but the refresh
            // or load-more indicator is still finished. Page 0 replaces the list, later pages append.
            if (bean != null && bean.isOk() && bean.getData() != null) {
                // size!! runs only after the null check above. An empty page therefore adds
                // nothing.
                if (bean.getData()?.size!! > 0) {
                    bean.getData()?.let {
                        // Each page is sorted on its own before it is appended, so the hot-first
                        // order holds within a page but not across the whole list.
                        if (activity.getCurrentPage() == 0) activity.refreshData(activity.sortWallpapers(it))
                        else activity.getAdapter()?.addData(activity.toGroupList(activity.sortWallpapers(it)))
                    }
                }

            }

            when (loadType) {
                LoadType.REFRESH -> {
                    activity.finishRefresh()
                }

                LoadType.LOAD_MORE -> {
                    activity.finishLoadMore()
                }

                else -> {
                }
            }
        }

        override fun onError(error: String?) {
            // A failed load-more gives its page back, so the next one asks for it again.
            when (loadType) {
                LoadType.REFRESH -> {
                    activity.finishRefresh()
                }

                LoadType.LOAD_MORE -> {
                    // Example: if currentPage was 3, it becomes 2, so the next LOAD_MORE asks for
                    // page 3 again.
                    activity.setCurrentPage(activity.getCurrentPage() - 1)
                    activity.finishLoadMore()
                }

                else -> {
                }
            }
        }

    }

    /**
     * Does nothing until initRecyclerView has set the adapter. When it does run, it replaces every
     * row.
     */
    fun refreshData(dataList: List<WallpaperInfo>) {
        if (getAdapter() != null) {
            getAdapter()?.setList(toGroupList(dataList))
        }
    }

    /**
     * Binds the native ad from the second banner controller into native_view_ad. If the controller
     * is not showing yet, binding waits for its load listener; otherwise it binds right away.
     * Controllers that are not a NativeAdHolder bind nothing. After a bind, the holder's ad is set
     * to null.
     */
    private fun loadAd() {
        val helper = AdvertisingManager.getBannerAdManager()
        val nativeAdController: BannerAdController? = helper.getBannerB()
        if (nativeAdController != null) {
            if (!nativeAdController.isShowing) {
                // Show the ad once it has finished loading
                nativeAdController.setOnLoadListener {
                    if (nativeAdController is NativeAdHolder) {
                        val ad: NativeAd? = nativeAdController.getNativeAd()
                        // The listener may fire after the screen has started closing, so a
                        // finishing activity binds nothing.
                        if (ad != null && !isFinishing) {
                            findViewById<NativeView>(R.id.native_view_ad).bindGoogleAd(ad)
                            nativeAdController.setNativeAd(null)
                        }
                    }
                }
            } else {
                if (nativeAdController is NativeAdHolder) {
                    val ad: NativeAd? = nativeAdController.getNativeAd()
                    if (ad != null && !isFinishing) {
                        findViewById<NativeView>(R.id.native_view_ad).bindGoogleAd(ad)
                        nativeAdController.setNativeAd(null)
                    }
                }
            }
        }
    }

}
