/*
 * Shows a swipeable pager of wallpapers passed in the launching Intent, plays video wallpapers on
 * the current page, loads more pages from MaterialRepository on refresh and load-more, and adds
 * ads as the user swipes. initData reads the extras, builds the refresh layout, the pager and one
 * shared video player, then rolls adFlag and restores the start page. onPageSelected is the hub:
 * it moves the player and uses adPosition, adFlag and currentPosition to either insert an ad page
 * or show an interstitial. Tapping a wallpaper opens a download dialog and then an ad, then sets
 * an image wallpaper through WallpaperSetter on an io thread or starts the live wallpaper service
 * for video. Favorites and the wallpaper in use are stored through CacheUtils and announced on
 * EventBus.
 */
package com.cc.module_material.ui.activity

import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import cache.PreloadManager

import com.android.common_base.bean.ApiResponse
import com.android.common_base.event.EventInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.cc.module_material.MaterialConstants
import com.cc.module_material.MaterialRepository
import com.cc.module_material.R
import com.cc.module_material.base.BaseActivity
import com.cc.module_material.base.BaseDialog
import com.cc.module_material.bean.AdInfo
import com.cc.module_material.bean.GroupWallpaperInfo
import com.cc.module_material.bean.WallpaperInfo
import com.cc.module_material.dynamic.DynamicController
import com.cc.module_material.http.CallbackObserver
import com.cc.module_material.http.ResultCallback
import com.cc.module_material.ui.adapter.MaterialAdapter
import com.cc.module_material.ui.dialog.MaterialDownLoadingDialog
import com.cc.module_material.ui.dialog.WatchAdTipsDialog
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.dalvano.common_business.bean.ServerConfigBean
import com.dalvano.module_advertising.AdvertisingManager
import com.dalvano.module_advertising.model.AdModel

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Collections

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import enums.LoadType

import org.greenrobot.eventbus.EventBus

import player.VideoRenderViewFactory

import cache.CacheUtils
import utils.WallpaperUtils

import xyz.vallano.livewallpaper.GLWallpaperService
import xyz.vallano.livewallpaper.WallpaperManage
import xyz.doikki.videoplayer.ijk.IjkPlayer
import xyz.doikki.videoplayer.player.BaseVideoView

// 壁纸分页浏览页面：分页加载壁纸，并在滑动时按概率插入广告。
class WallpaperActivity : BaseActivity() {

    /**
     * Created in initRecyclerViewLayout before any data arrives, and every later list change goes
     * through it. Its data mixes wallpaper pages with ad pages, so adapter positions stop matching
     * wallpaperList indices once an ad is inserted.
     */
    private var adapter: MaterialAdapter? = null

    /**
     * Only its adConfig is read, as one of the conditions that let onPageSelected insert an ad
     * page.
     */
    val adModel = AdModel()

    /**
     * One player is shared by all pages; playVideoAt detaches it from the previous page's
     * container and attaches it to the selected one.
     */
    var videoView: BaseVideoView<IjkPlayer>? = null
    var dynamicController: DynamicController? = null
    var renderFactory: VideoRenderViewFactory? = null
    /**
     * 1 means the next ad slot becomes an interstitial and 0 means an ad page is inserted into the
     * list; rollAdFlag rerolls it each time an ad slot is reached.
     */
    var adFlag: Int = 0
    var wallpaperStyle = MaterialConstants.TYPE_IMAGE
    var typeId = -1 //类型id
    var listType = MaterialConstants.tagAll
    /**
     * Items from the launching Intent.
     */
    var wallpaperList: MutableList<WallpaperInfo> = mutableListOf()
    /**
     * initialPage and initialPosition are the caller's page index and selected item; initData
     * copies them into page and currentPosition.
     */
    var initialPage = 0
    var initialPosition = 0
    var refreshable = true
    /**
     * Last selection handled by onPageSelected; the new position is compared with it to tell the
     * swipe direction and the distance from adPosition.
     */
    var currentPosition = 0
    /**
     * Server page index of the last request: REFRESH resets it to 0, LOAD_MORE increments it, and
     * a failed load-more decrements it again.
     */
    var page = 0
    var adPosition = -1 //添加的广告位置
    var slideRange = 60.0f //插入广告的概率（百分比）
    var adRequired = 0 //0：直接下载，否则先提示观看激励视频
    /**
     * Set from drags in onPageScrolled; scrollPage reads it, and it is passed to the preloader, so
     * both follow the swipe direction.
     */
    private var reverseScroll = false
    /**
     * Item of the last tap. The apply steps read it after the download and the ad finish, for the
     * local drawable, the cache entry and the result page.
     */
    private var selectedWallpaper: WallpaperInfo? = null
    var skipNextSelection = true //为 true 时跳过下一次页面选中回调

    /**
     * Observer that does all its work in onComplete, so subscribing it on Schedulers.io moves
     * bitmap scaling and the WallpaperManager calls off the main thread.
     */
    class WallpaperSetter(
        private val bitmap: Bitmap,
        private val displayMetrics: DisplayMetrics,
        private val wallpaperManager: WallpaperManager
    ) : Observer<Int> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(i: Int) {

        }

        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
            // Runs only in onComplete, which follows the single item from Observable.just, so
            // scaling and setBitmap happen on the io scheduler rather than the main thread. A
            // failure goes to onError, as nothing else catches it on that thread.
            try {
                val wallpaperSource = WallpaperUtils.scaleBitmap(bitmap, displayMetrics)
                // From Android N the home and lock screens are set by two calls with separate
                // flags; earlier versions have only the single setBitmap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    wallpaperManager.setBitmap(
                        wallpaperSource, null, true,
                        WallpaperManager.FLAG_SYSTEM
                    )
                    wallpaperManager.setBitmap(
                        wallpaperSource, null, true,
                        WallpaperManager.FLAG_LOCK
                    )
                } else {
                    wallpaperManager.setBitmap(wallpaperSource)
                }
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wallpaper
    }

    override fun getRefreshLayout(): SmartRefreshLayout? {
        return findViewById(R.id.view_refresh_layout)
    }

    //初始化沉浸式
    override fun initImmersionBar() {
        ImmersionBar.with(this).init()
    }

    /**
     * Reads every extra that WallpaperLauncher.launch writes, builds the views, then fills the
     * adapter from the passed list. rollAdFlag must run before handleNoAd, because handleNoAd
     * branches on adFlag.
     */
    override fun initData() {
        findViewById<ImageView>(R.id.iv_return_btn)?.setOnClickListener {
            finish()
        }
        //壁纸样式
        wallpaperStyle = intent.getIntExtra(MaterialConstants.extraPageTypeStyle, MaterialConstants.TYPE_IMAGE)
        //分类id
        typeId = intent.getIntExtra(MaterialConstants.extraIndicatorId, -1)
        //列表类型
        listType = intent.getIntExtra(MaterialConstants.extraListType, MaterialConstants.tagAll)
        //列表数据
        wallpaperList = intent.getParcelableArrayListExtra<WallpaperInfo>(
            MaterialConstants.EXTRA_MATERIAL_DETAIL_DATA_LIST
        ) as MutableList<WallpaperInfo>
        //当前位置
        initialPosition = intent.getIntExtra(MaterialConstants.EXTRA_MATERIAL_DETAIL_CURRENT_POSITION, 0)
        //页数
        initialPage = intent.getIntExtra(MaterialConstants.EXTRA_MATERIAL_DETAIL_CURRENT_PAGE, 0)
        //是否支持刷新
        refreshable = intent.getBooleanExtra(MaterialConstants.EXTRA_MATERIAL_DETAIL_IS_LOAD_MORE, true)

        //初始化刷新视图
        initRefresh()

        //初始化分页视图
        initRecyclerViewLayout()

        initVideoView()

        val bean = CacheUtils.getObject(
            this@WallpaperActivity,
            "SERVICE_CONFIG_STRING", ServerConfigBean::class.java
        )
        // slide_range from the cached server config replaces the default 60 when a config is
        // stored.
        if (bean != null) {
            slideRange = bean.slide_range.toFloat()
        }

        //根据广告滑动范围计算打开广告的概率
        rollAdFlag()

        //判断是否显示广告
        handleNoAd()

        // 用传入的数据填充列表，并标记收藏状态
        var list = markFavorites(wallpaperList) ?: wallpaperList
        // wallpaperList keeps only this initial list; later pages from loadWallpapers go to the
        // adapter alone.
        wallpaperList = list
        page = initialPage
        currentPosition = initialPosition
        // The initial list becomes the adapter data as plain wallpaper pages, so no ad page exists
        // yet.
        adapter?.setNewData(toGroupList(list))

        //处理初始化第一个视频
        adapter?.also {
            val dataList = it.data
            // Restoring is posted so the pager lays out its pages first. The size check skips it
            // when initialPosition lies past the list, for example position 5 with 3 items.
            if (dataList != null && dataList.size > initialPosition) {
                findViewById<ViewPager2>(R.id.vp_wallpaper_list).post {
                    restorePagerPosition(this@WallpaperActivity)
                }
            }
        }
    }

    fun initListener() {
    }

    /**
     * A single looping player with a custom render factory and DynamicController; no page owns a
     * player of its own.
     */
    fun initVideoView() {
        videoView = BaseVideoView<IjkPlayer>(this)
        renderFactory = VideoRenderViewFactory.create()
        videoView?.also {
            it.setRenderViewFactory(renderFactory)
            it.setLooping(true)
            dynamicController = DynamicController(this)
            it.setVideoController(dynamicController)
        }
    }

    //初始化刷新和加载更多
    private fun initRefresh() {
        // With refresh disabled no listeners are set, so the pager only ever shows the list that
        // was passed in.
        if (refreshable) {
            findViewById<SmartRefreshLayout>(R.id.view_refresh_layout).setEnableLoadMore(true)
            findViewById<SmartRefreshLayout>(R.id.view_refresh_layout).setEnableRefresh(true)
            findViewById<SmartRefreshLayout>(R.id.view_refresh_layout).setOnRefreshListener {
                onRefreshRequested(it)
            }
            findViewById<SmartRefreshLayout>(R.id.view_refresh_layout).setOnLoadMoreListener {
                onLoadMoreRequested(it)
            }
            findViewById<MaterialHeader>(R.id.view_refresh_header)
                .setProgressBackgroundColorSchemeColor(resources.getColor(R.color.black))
        } else {
            findViewById<SmartRefreshLayout>(R.id.view_refresh_layout).setEnableLoadMore(false)
            findViewById<SmartRefreshLayout>(R.id.view_refresh_layout).setEnableRefresh(false)
        }
    }

    private fun onRefreshRequested(it: RefreshLayout) {
        // Clearing adPosition makes the next selection rebuild the reference slot from
        // currentPosition, so ad spacing starts over with the fresh first page.
        adPosition = -1
        currentPosition = 0
        loadWallpapers(LoadType.REFRESH, typeId, wallpaperStyle) {}
    }

    private fun onLoadMoreRequested(it: RefreshLayout) {
        loadWallpapers(LoadType.LOAD_MORE, typeId, wallpaperStyle) {}
    }

    private fun initRecyclerViewLayout() {
        // Created with no data; initData supplies the list afterwards.
        adapter = MaterialAdapter(null)
        findViewById<ViewPager2>(R.id.vp_wallpaper_list).adapter = adapter
        // Pages are swiped by hand; the drag is what tells the scroll direction below.
        findViewById<ViewPager2>(R.id.vp_wallpaper_list).isUserInputEnabled = true
        // A tap on an ad page only turns the pager, and a tap on a wallpaper starts the download
        // flow. The action follows item.isLike as it stands when the callback fires: true stores a
        // favorite, false removes it.
        adapter?.setItemListener(object : MaterialAdapter.ItemClickListener {
            override fun onAdClick(helper: BaseViewHolder, item: AdInfo, position: Int) {
                scrollPage(position)
            }

            override fun onWallpaperClick(helper: BaseViewHolder, item: WallpaperInfo, position: Int) {
                downloadWallpaper(item)
            }

            override fun onWallpaperAction(helper: BaseViewHolder, item: WallpaperInfo, position: Int) {
                if (item.isLike) {
                    addFavorite(item)
                } else {
                    removeFavorite(item)
                }
            }
        })
        findViewById<ViewPager2>(R.id.vp_wallpaper_list)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Pager item at the start of a drag; onPageScrolled compares against it to set
                // reverseScroll.
                private var startPosition = 0

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        startPosition = findViewById<ViewPager2>(R.id.vp_wallpaper_list).currentItem
                    }
                    // Preloading runs only while the pager is idle and is paused while dragging or
                    // settling. Both calls pass currentPosition and the swipe direction.
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        PreloadManager.getInstance(this@WallpaperActivity)
                            .resumePreload(currentPosition, reverseScroll)
                    } else {
                        PreloadManager.getInstance(this@WallpaperActivity)
                            .pausePreload(currentPosition, reverseScroll)
                    }
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // ViewPager2 reports the leftmost visible page here. Dragging back from 5
                    // reports 4 and sets reverseScroll. A forward drag keeps reporting 5 and
                    // returns early, until the pager settles on 6 and clears the flag.
                    if (position == startPosition) {
                        return
                    }
                    reverseScroll = position < startPosition
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Reselecting the current page does nothing and leaves all ad state untouched.
                    if (position == currentPosition) {
                        return
                    }
                    // A skipped selection also skips the currentPosition update at the end.
                    if (skipNextSelection) {
                        skipNextSelection = false
                        return
                    }
                    // Playback is posted so the newly selected page's view exists when playVideoAt
                    // looks it up.
                    findViewById<ViewPager2>(R.id.vp_wallpaper_list).post {
                        playVideoAt(position)
                    }
                    if (adapter?.getItemViewType(position) == MaterialConstants.TYPE_WALLPAPER) {
                        // With adFlag 1 this page became the ad slot without any insertion.
                        // Landing on it shows the interstitial if loaded, and on close reloads it,
                        // marks this slot and rerolls adFlag. If the ad is not loaded, handleNoAd
                        // starts a load for next time.
                        if (adFlag == 1 && adPosition == position) {
                            if (AdvertisingManager.interstitialAdManager.getThirdAd()?.isLoaded == true) {
                                AdvertisingManager.interstitialAdManager.getThirdAd()?.show(this@WallpaperActivity) {
                                    AdvertisingManager.interstitialAdManager.getThirdAd()?.load()
                                    skipNextSelection = false
                                    adPosition = position
                                    rollAdFlag()
                                }
                            } else {
                                handleNoAd()
                            }
                        }
                        // When there is no slot yet, a virtual one is placed just behind the start
                        // page: moving forward from 0 to 1 makes it -1.
                        var lastAdPosition = adPosition
                        if (lastAdPosition < 0) {
                            if (position > currentPosition) {
                                lastAdPosition = currentPosition - 1
                                adPosition = lastAdPosition
                            } else {
                                lastAdPosition = currentPosition + 1
                                adPosition = lastAdPosition
                            }
                        }
                        // 与上一个广告位相隔超过一页时，在滑动方向上插入新的广告位
                        if (position != 0 && Math.abs(position - lastAdPosition) > 1) {
                            var insertPosition = position + 1
                            if (position <= currentPosition) {
                                insertPosition =
                                    if (adapter?.getItemViewType(position - 1) != MaterialConstants.TYPE_AD && adFlag == 0) {
                                        position
                                    } else {
                                        position - 1
                                    }
                            }
                            if (adapter?.getItemViewType(insertPosition) != MaterialConstants.TYPE_AD) {
                                if (adFlag == 0) {
                                    // An ad page is inserted only if a banner is loaded, an ad
                                    // config exists or the adapter already holds ads. Otherwise
                                    // adPosition stays as it was and the check repeats on the next
                                    // selection.
                                    if (AdvertisingManager.bannerAdManager.getBannerD()?.isLoaded == true
                                        || adModel.adConfig != null
                                        || adapter?.isAdEmpty() == false
                                    ) {
                                        // The ad page shows the cover of a random wallpaper:
                                        // videoCover for video items, imgUrl for image items. The
                                        // loop keeps drawing, ad entries included, until it gets a
                                        // non-empty URL.
                                        adapter?.data?.also { list ->
                                            var coverUrl = ""
                                            // 随机取一张有封面的壁纸作为广告位背景
                                            do {
                                                val info = list.random()
                                                info.wallpaperBean?.also { bean ->
                                                    when (bean.style) {
                                                        MaterialConstants.TYPE_VIDEO -> {
                                                            coverUrl = bean.videoCover
                                                        }
                                                        MaterialConstants.TYPE_IMAGE -> {
                                                            coverUrl = bean.imgUrl
                                                        }
                                                    }
                                                }
                                            } while (TextUtils.isEmpty(coverUrl))
                                            adapter?.addData(
                                                insertPosition,
                                                GroupWallpaperInfo(MaterialConstants.TYPE_AD, null, AdInfo(coverUrl, ""))
                                            )
                                        }
                                        adPosition = insertPosition
                                    }
                                    adapter?.also {
                                        // While the adapter still holds no ads, handleNoAd runs;
                                        // with adFlag 0 that only reaches onAdDisabled.
                                        if (it.isAdEmpty()) {
                                            handleNoAd()
                                        }
                                    }
                                } else {
                                    // With adFlag 1 no page is inserted. The slot is only
                                    // recorded, and the interstitial check above fires when that
                                    // position is selected.
                                    adPosition = insertPosition
                                }
                            }
                        }
                    }
                    // Landing on an ad page makes it the new reference slot and rolls a fresh
                    // adFlag for the next one. skipNextSelection is cleared so that the next selection
                    // is handled.
                    if (adapter?.getItemViewType(position) == MaterialConstants.TYPE_AD) {
                        skipNextSelection = false
                        adPosition = position
                        rollAdFlag()
                    }
                    // Updated last so that every check above compares against the previous
                    // selection.
                    currentPosition = position
                }
            })
    }

    // 加载分页数据：刷新从 0 页开始、加载更多页码递增；首页把使用量高的壁纸打乱后排在前面
    fun loadWallpapers(
        loadType: LoadType,
        typeId: Int,
        style: Int,
        block: () -> Unit
    ) {
        // The page counter changes before the request is built, so the request below carries the
        // new value.
        when (loadType) {
            LoadType.REFRESH -> {
                page = 0
            }
            LoadType.LOAD_MORE -> {
                ++page
            }
            else -> {

            }
        }
        MaterialRepository.getWallpaperListPage(
            style,
            typeId,
            listType,
            page
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackObserver(disposable, object : ResultCallback<ApiResponse<List<WallpaperInfo>>> {
                override fun onSuccess(t: ApiResponse<List<WallpaperInfo>>?) {
                    if (t?.isOk == true) {
                        // A failed or empty response posts nothing, but the refresh or load-more
                        // indicator is still closed below.
                        if (t.data != null && t.data?.isNotEmpty() == true) {
                            val dataList = t.data
                            val str = CacheUtils.getString(
                                this@WallpaperActivity,
                                "USING_WALLPAPER_STRING", ""
                            )
                            var usingWallpaper: WallpaperInfo? = null
                            // If a wallpaper in use is cached, isUseing is set on the item with
                            // its id and cleared on every other item of this page.
                            if (!TextUtils.isEmpty(str)) {
                                usingWallpaper = Gson().fromJson(str, WallpaperInfo::class.java)
                            }
                            if (usingWallpaper != null) {
                                dataList?.forEach {
                                    it.isUseing = it.id == usingWallpaper.id
                                }
                            }
                            // The first page puts items with more than 5000 uses first, in random
                            // order, then the rest in server order. For example, use counts 9000,
                            // 100, 6000 come out as 9000 and 6000 in either order, then 100.
                            if (page == 0) {
                                val sortedList = mutableListOf<WallpaperInfo>()

                                val hotList = dataList?.filter {
                                    it.useNum > 5000
                                }?.toMutableList() ?: mutableListOf()
                                val otherList = dataList?.filter {
                                    it.useNum <= 5000
                                }?.toMutableList() ?: mutableListOf()
                                Collections.shuffle(hotList)
                                sortedList.addAll(hotList)
                                sortedList.addAll(otherList)
                                dataList?.also {
                                    postWallpapers(sortedList)
                                }
                            } else {
                                dataList?.also {
                                    postWallpapers(it.toMutableList())
                                }
                            }
                        }
                    }
                    // block runs after the indicator is closed, on success and on error alike.
                    runOnUiThread {
                        setFinished(loadType)
                        block()
                    }
                }

                override fun onError(msg: String?) {
                    runOnUiThread {
                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (loadType == LoadType.LOAD_MORE) --page
                        finishLoading(loadType)
                        block()
                    }
                }

                private fun setFinished(loadType: LoadType) {
                    when (loadType) {
                        LoadType.REFRESH -> {
                            finishRefresh()
                        }
                        LoadType.LOAD_MORE -> {
                            finishLoadMore()
                        }
                        else -> {
                        }
                    }
                }

                private fun finishLoading(loadType: LoadType) {
                    when (loadType) {
                        LoadType.REFRESH -> {
                            finishRefresh()
                        }
                        LoadType.LOAD_MORE -> {
                            finishLoadMore()
                        }
                        else -> {

                        }
                    }
                }

            }))
    }

    /**
     * runOnUiThread runs the work at once when already on the UI thread; otherwise it queues the
     * work there.
     */
    fun postWallpapers(data: MutableList<WallpaperInfo>) {
        runOnUiThread {
            applyWallpapers(data)
        }
    }

    // 首页数据重置列表并播放第一个，其余页追加到列表末尾
    private fun applyWallpapers(data: MutableList<WallpaperInfo>) {
        // page is read when the data arrives. A first page replaces the whole adapter data, ad
        // pages included, and starts playback at 0; later pages are appended.
        if (page == 0) {
            adapter?.setNewData(toGroupList(data))
            if (data.isNotEmpty()) {
                findViewById<ViewPager2>(R.id.vp_wallpaper_list).post {
                    scrollToFirst(this)
                }
            }
        } else {
            adapter?.addData(toGroupList(data))
        }
    }

    //滚动到第一个
    private fun scrollToFirst(activity: WallpaperActivity) {
        activity.playVideoAt(0)
    }

    private fun restorePagerPosition(activity: WallpaperActivity) {
        // At position 0 no jump is needed, so the flag is cleared here to let the next swipe be
        // handled, and playback starts directly.
        if (activity.initialPosition == 0) {
            activity.skipNextSelection = false
            activity.playVideoAt(0)
        } else {
            // A non-zero jump fires onPageSelected, which skipNextSelection (initially true) swallows,
            // so playback is started by the posted call instead.
            activity.findViewById<ViewPager2>(R.id.vp_wallpaper_list).setCurrentItem(activity.initialPosition, false)
            activity.findViewById<ViewPager2>(R.id.vp_wallpaper_list).post {
                activity.playVideoAt(activity.initialPosition)
            }
        }
    }

    // 需要广告时，若滑动插屏广告已启用但未加载则先加载
    private fun handleNoAd() {
        // An interstitial load starts only when adFlag asks for an ad, the manager has one, ads
        // are enabled and it is not loaded yet.
        if (adFlag == 0) {
            onAdDisabled()
        } else {
            val slideAd = AdvertisingManager.interstitialAdManager.getThirdAd()
            if (slideAd != null && AdvertisingManager.isEnabled && !slideAd.isLoaded) {
                AdvertisingManager.interstitialAdManager.getThirdAd()?.load()
            }
        }
    }

    /**
     * Hook that handleNoAd calls when adFlag is 0.
     */
    fun onAdDisabled() {
    }

    /**
     * Sets isLike on each item whose id appears in the cached favorites. It changes the passed
     * list itself and returns it, and items not in favorites keep their current flag.
     */
    fun markFavorites(oldDataList: MutableList<WallpaperInfo>): MutableList<WallpaperInfo> {
        val list = CacheUtils.getList<WallpaperInfo>(
            this,
            "FAVORITES_WALLPAPER_LIST_STRING", WallpaperInfo::class.java
        )
        if (list != null) {
            for (i in list) {
                oldDataList.forEach {
                    if (it.id == i.id) it.isLike = true
                }
            }
        }
        return oldDataList
    }

    // 适配器：数据转分组列表
    fun toGroupList(materialList: MutableList<WallpaperInfo>): MutableList<GroupWallpaperInfo> {
        return mutableListOf<GroupWallpaperInfo>().also { groupDataList ->
            materialList.forEach { materialBean ->
                groupDataList.add(GroupWallpaperInfo(MaterialConstants.TYPE_WALLPAPER, materialBean, null))
            }
        }
    }

    // 播放器：非图片壁纸页把 VideoView 放入该页的视频容器并开始播放
    fun playVideoAt(position: Int) {
        // The player is released first, so the previous page stops even when the new page is an
        // image or an ad.
        videoView?.release()
        if (adapter?.getItemViewType(position) == MaterialConstants.TYPE_WALLPAPER) {
            if (adapter?.getItem(position)?.wallpaperBean?.style == MaterialConstants.TYPE_IMAGE) {
                return
            }
            // Child 0 of a ViewPager2 is its internal RecyclerView, used here to find the selected
            // page's view. The player is removed from its old FrameLayout first because a view can
            // have only one parent. It is then added at index 0, so it is drawn beneath the page's
            // other children.
            videoView?.also { player ->
                findViewById<ViewPager2>(R.id.vp_wallpaper_list).getChildAt(0)?.also { child ->
                    val layout = (child as RecyclerView).layoutManager?.findViewByPosition(
                        position
                    )?.findViewById<FrameLayout>(
                        R.id.fl_video_layout
                    )
                    (player.parent as? FrameLayout)?.removeView(player)
                    player.setUrl(
                        PreloadManager.getInstance(this).getPlayUrl(
                            adapter?.getItem(position)?.wallpaperBean?.videoPath
                        )
                    )
                    layout?.addView(videoView, 0)
                    player.start()
                }
            }
        }
    }

    // 广告页的翻页操作：正向滑动到下一页，反向滑动到上一页
    fun scrollPage(position: Int) {
        // Going forward moves to position + 1 only if that page exists. Going backward at 0 only
        // closes the refresh header; otherwise it moves to position - 1, which is 0 for position
        // 1.
        if (!reverseScroll) {
            if ((adapter?.data?.size ?: 0) > position + 1) {
                findViewById<ViewPager2>(R.id.vp_wallpaper_list).setCurrentItem(position + 1)
            }
        } else {
            if (position == 0) {
                findViewById<SmartRefreshLayout>(R.id.view_refresh_layout).finishRefresh()
                return
            }
            if (position - 1 > 0) {
                findViewById<ViewPager2>(R.id.vp_wallpaper_list).setCurrentItem(position - 1)
            } else {
                findViewById<ViewPager2>(R.id.vp_wallpaper_list).setCurrentItem(0)
            }
        }
    }

    /**
     * Reads the cached favorites and appends the item only if no entry has its id. It then writes
     * the list back and posts UPDATE_FAVORITES_WALLPAPER for subscribers.
     */
    fun addFavorite(wallpaperBean: WallpaperInfo) {
        val dataList: MutableList<WallpaperInfo> = CacheUtils.getList<WallpaperInfo>(
            this@WallpaperActivity,
            "FAVORITES_WALLPAPER_LIST_STRING", WallpaperInfo::class.java
        )
        var hasLike = false
        for (i in dataList) {
            if (wallpaperBean.id == i.id) {
                hasLike = true
            }
        }
        if (!hasLike) {
            dataList.add(wallpaperBean)
        }
        CacheUtils.putList(
            this,
            "FAVORITES_WALLPAPER_LIST_STRING",
            dataList
        )
        EventBus.getDefault()
            .post(EventInfo<Any?>("UPDATE_FAVORITES_WALLPAPER", null))
    }

    /**
     * Drops every entry with the item's id, duplicates included, then writes the list back and
     * posts the same event as addFavorite.
     */
    fun removeFavorite(wallpaperBean: WallpaperInfo) {
        val list = CacheUtils.getList<WallpaperInfo>(
            this,
            "FAVORITES_WALLPAPER_LIST_STRING", WallpaperInfo::class.java
        )
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val bean = iterator.next()
            if (bean.id == wallpaperBean.id) {
                iterator.remove()
            }
        }
        CacheUtils.putList(
            this@WallpaperActivity,
            "FAVORITES_WALLPAPER_LIST_STRING",
            list
        )
        EventBus.getDefault()
            .post(EventInfo<Any?>("UPDATE_FAVORITES_WALLPAPER", null))
    }

    fun rollAdFlag(): Int {
        // 按 slideRange 百分比随机决定下一次是否展示广告
        adFlag = if ((0..9).random() < slideRange / 100 * 10) 1 else 0
        return adFlag
    }

    /**
     * The file URL is chosen by the item's style, and any other style leaves it empty. adRequired
     * is reset on each tap and decides whether the tips dialog comes first; in that case the
     * download starts only when the dialog is confirmed.
     */
    fun downloadWallpaper(item: WallpaperInfo) {
        selectedWallpaper = item
        adRequired = 0
        var url = ""
        when (item.style) {
            MaterialConstants.TYPE_VIDEO -> {
                url = item.videoPath
            }
            MaterialConstants.TYPE_IMAGE -> {
                url = item.imgUrl
            }
        }
        if (adRequired == 0) {
            showDownloadDialog(url)
        } else {
            val dialog = WatchAdTipsDialog.show(supportFragmentManager)
            dialog.setOnDialogListener(object : BaseDialog.OnDialogListener {
                override fun onConfirm(data: Any?) {
                    dialog.dismiss()
                    showDownloadDialog(url)
                }

                override fun onDismiss() {
                }
            })
        }
    }

    // 下载完成后先展示广告，广告结束后设置壁纸
    fun showDownloadDialog(url: String) {
        // The dialog gets the activity's wallpaperStyle and adRequired. Once the file is saved the
        // dialog closes, an interstitial (adRequired 0) or a rewarded ad is shown, and the
        // wallpaper is applied from the ad's callback.
        MaterialDownLoadingDialog.show(
            supportFragmentManager,
            wallpaperStyle,
            adRequired,
            url,
            object : MaterialDownLoadingDialog.DownloadListener {
                override fun onDownloaded(dialog: MaterialDownLoadingDialog, filePath: String) {
                    dialog.dismiss()
                    if (adRequired == 0) {
                        AdvertisingManager.interstitialAdManager.currentAd()?.show(this@WallpaperActivity) {
                            applyWallpaperFile(filePath)
                        }
                    } else {
                        AdvertisingManager.rewardedAdManager.currentAd()?.show(this@WallpaperActivity) {
                            applyWallpaperFile(filePath)
                        }
                    }
                }

                override fun onStart() {
                }
            })
    }

    fun applyWallpaperFile(filePath: String) {
        // 按壁纸样式分发到动态壁纸或图片壁纸处理。
        when (wallpaperStyle) {
            // The branch follows the activity's wallpaperStyle from the Intent, not the tapped
            // item's style. A style that is neither video nor image applies nothing.
            MaterialConstants.TYPE_VIDEO -> {
                startLiveWallpaper(filePath)
            }
            MaterialConstants.TYPE_IMAGE -> {
                applyImageWallpaper(filePath)
            }
        }
    }

    fun applyImageWallpaper(filePath: String) {
        // 加载下载完成的图片并通过 WallpaperManager 设置为桌面和锁屏壁纸。
        val displayMetrics = WallpaperUtils.getDisplayMetrics(this)
        // Local items load from selectedWallpaper's imgDrawableId and ignore the downloaded file;
        // other items decode the file. The bitmap is sized to the screen and bypasses the memory
        // and disk caches, so it is always decoded fresh.
        val imgUri = Uri.fromFile(File(filePath))
        (if (selectedWallpaper?.isLocalData == true) {
            Glide.with(this@WallpaperActivity)
                .asBitmap()
                .load(selectedWallpaper?.imgDrawableId)
        } else {
            Glide.with(this@WallpaperActivity)
                .asBitmap()
                .load(imgUri)
        }).priority(Priority.HIGH)
            .override(displayMetrics.widthPixels, displayMetrics.heightPixels)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // Subscribing returns at once and setBitmap runs on an io thread. The cache
                    // write, the event and openResultPage therefore follow without waiting for it,
                    // and this catch covers only the steps on this thread.
                    val wallpaperManager = WallpaperManager.getInstance(this@WallpaperActivity)
                    try {
                        Observable.just(1)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                WallpaperSetter(
                                    resource,
                                    displayMetrics, wallpaperManager
                                )
                            )
                        // USING_WALLPAPER_STRING is the entry loadWallpapers reads to set
                        // isUseing.
                        CacheUtils.putObject(
                            this@WallpaperActivity,
                            "USING_WALLPAPER_STRING", selectedWallpaper
                        )
                        EventBus.getDefault().post(
                            EventInfo(
                                "UPDATE_USING_WALLPAPER",
                                selectedWallpaper
                            ),
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    openResultPage()
                }
            })
    }

    // 启动动态壁纸服务，并传入文件路径。
    fun startLiveWallpaper(filePath: String) {
        // Video files go to GLWallpaperService instead of WallpaperManager.
        GLWallpaperService.startNewWallpaper(this, filePath)
    }

    fun openResultPage() {
        WallpaperResultActivity.start(this, selectedWallpaper)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For request code 1 with RESULT_OK and this package's live wallpaper running,
        // saveNewWallpaper runs on the IO dispatcher and the result page opens back on Main. The
        // work is tied to lifecycleScope.
        if (requestCode == 1) {
            if (WallpaperManage.isLiveWallpaperRunning(this, packageName) && resultCode == RESULT_OK) {
                lifecycleScope.launch(Dispatchers.IO) {
                    GLWallpaperService.saveNewWallpaper(this@WallpaperActivity)
                    withContext(Dispatchers.Main) {
                        openResultPage()
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Releases the shared player and clears all preload tasks when the page goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        videoView?.release()
        PreloadManager.getInstance(this).removeAllPreloadTask()
    }

    override fun onPause() {
        super.onPause()
        // The shared player follows the activity lifecycle: it pauses in onPause and resumes in
        // onResume.
        videoView?.pause()
    }

    override fun onResume() {
        super.onResume()
        videoView?.resume()
    }

    companion object WallpaperLauncher {
        // 打开壁纸详情页
        @JvmStatic
        fun launch(
            context: Context?,
            typeId: Int,
            style: Int,
            listType: Int,
            wallpaperDataList: MutableList<WallpaperInfo>,
            position: Int,
            oldPage: Int,
            isLoadMore: Boolean = true
        ) {
            // Writes the same extras that initData reads, and a null context returns without
            // starting anything. The list travels as a Parcelable ArrayList, and isLoadMore
            // becomes refreshable on the other side.
            context ?: return
            val intent = Intent(context, WallpaperActivity::class.java).apply {
                putExtra(MaterialConstants.extraPageTypeStyle, style)
                putExtra(MaterialConstants.extraIndicatorId, typeId)
                putExtra(MaterialConstants.extraListType, listType)
                putParcelableArrayListExtra(
                    MaterialConstants.EXTRA_MATERIAL_DETAIL_DATA_LIST,
                    wallpaperDataList as ArrayList<WallpaperInfo>
                )
                putExtra(MaterialConstants.EXTRA_MATERIAL_DETAIL_CURRENT_POSITION, position)
                putExtra(MaterialConstants.EXTRA_MATERIAL_DETAIL_CURRENT_PAGE, oldPage)
                putExtra(MaterialConstants.EXTRA_MATERIAL_DETAIL_IS_LOAD_MORE, isLoadMore)
            }
            context.startActivity(intent)
        }
    }

}
