/*
 * Lists the wallpapers saved as favorites in the cache in a two-column grid, and opens the tapped
 * one in the wallpaper viewer through runWithAd, which may show an ad first. initData wires the
 * views. loadData then reads the cached list, switches between the grid and an empty-state panel,
 * fills the adapter and ends the refresh. Pull-to-refresh and an UPDATE_FAVORITES_WALLPAPER event
 * both re-run the same read, so the screen follows changes made elsewhere. A native ad view loads
 * at start.
 */
package com.cc.module_material.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.SplashAdController
import cache.CacheUtils
import com.android.common_base.event.EventInfo
import com.cc.module_material.MaterialConstants
import com.cc.module_material.R
import com.cc.module_material.base.BaseActivity
import com.cc.module_material.bean.GroupWallpaperInfo
import com.cc.module_material.bean.WallpaperInfo
import com.cc.module_material.ui.adapter.MaterialGridAdapter
import com.cc.module_material.widget.decoration.GridItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dalvano.module_advertising.AdvertisingManager
import com.dalvano.module_advertising.nativead.NativeView
import enums.LoadType
import com.scwang.smart.refresh.layout.api.RefreshLayout
import sizeutil.SizeUtils

class FavoritesMaterialActivity : BaseActivity() {

    companion object {

        @JvmStatic
        fun start(context: Context?) {
            val intent = Intent(context ?: return, FavoritesMaterialActivity::class.java)
            context.startActivity(intent)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_favorites_material
    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return findViewById<SmartRefreshLayout>(R.id.srf_layout)
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_title).text = getText(R.string.setup_favorites_name)
        findViewById<ImageView>(R.id.iv_black_btn).setOnClickListener { onBackClick(it) }
        // The recycler and adapter must exist before loadData, because loadData calls
        // adapter?.setList and does nothing with the list while the adapter is null.
        initRecycler()
        initRefresh()
        loadAd()
        loadData(LoadType.REFRESH)
    }

    /**
     * Null events and any type other than UPDATE_FAVORITES_WALLPAPER are ignored.
     */
    override fun handleEvent(info: EventInfo<*>?) {
        if (info != null) {
            if ("UPDATE_FAVORITES_WALLPAPER" == info.type) {
                loadData(LoadType.REFRESH)
            }
        }
    }

    private fun initRefresh() {
        findViewById<SmartRefreshLayout>(R.id.srf_layout).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.srf_layout).setOnRefreshListener { onRefresh(it) }
    }

    private fun onRefresh(it: RefreshLayout) {

        loadData(LoadType.REFRESH)

    }

    private fun loadAd() {

        findViewById<NativeView>(R.id.native_view_ad).loadAd(AdvertisingManager.adModel.nativeAdPosition)
    }

    var adapter: MaterialGridAdapter? = null

    private fun initRecycler() {
        // The adapter starts with no data; rows arrive only through loadData.
        adapter = MaterialGridAdapter(null)
        // The grid has two columns. The decoration adds 5 dp gaps on both axes, converted to
        // pixels for the current density.
        val gridLayoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = gridLayoutManager
        val gridItemDecoration = GridItemDecoration.DecorationBuilder(this)
            .setVerticalWidth(SizeUtils.dp2px(5).toInt())
            .setHorizontalHeight(SizeUtils.dp2px(5).toInt())
            .build()

        findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(gridItemDecoration)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter

        adapter?.setOnItemClickListener { adapter, view, i ->

            onItemClick(adapter, view, i)

        }

    }

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View?,
        i: Int
    ) {
        val wallpaperList: MutableList<WallpaperInfo> = ArrayList()
        // The cast relies on every row being a GroupWallpaperInfo, which holds here because
        // setList is only given toGroupList output.
        val data: MutableList<GroupWallpaperInfo> =
            adapter.data as MutableList<GroupWallpaperInfo>
        // 统计点击位置之前的广告条目数，用于换算壁纸列表中的下标
        var adNumber = 0
        // wallpaperList collects every wallpaper row in order, not only those before the tap, so
        // the viewer gets the whole list plus a start index.
        for (j in data.indices) {
            when (data[j].layoutType) {
                MaterialConstants.typeWallpaper -> {
                    data[j].wallpaperBean?.let { wallpaperList.add(it) }
                }
                // Counts ad rows above the tapped row, so that the adapter position maps to an
                // index in wallpaperList. For example, a tap at position 5 with 2 ads above it gives
                // index 3.
                MaterialConstants.typeAd -> if (j < i) {
                    adNumber++
                }
            }
        }
        // Only wallpaper rows open the viewer; a tap on any other row type does nothing.
        if (adapter.getItemViewType(i) == MaterialConstants.typeWallpaper) {
            val itemBean = data[i].wallpaperBean
            runWithAd {
                // The tapped item's style is passed, falling back to typeImage when the item or
                // its style is null. The start index is the adapter position minus the ad rows
                // above it.
                WallpaperActivity.launch(
                    this,
                    1,
                    itemBean?.style ?: MaterialConstants.typeImage,
                    MaterialConstants.tagAll,
                    wallpaperList,
                    i - adNumber,
                    0,
                    false
                )
            }
        }
    }

    fun runWithAd(block: () -> Unit) {
        val splashAd: SplashAdController? = AdvertisingManager.interstitialAdManager.getSplashAd()
        // When no splash controller exists, the block runs at once.
        splashAd?.show(this) { block() } ?: block()
    }

    /**
     * Every favorite becomes a typeWallpaper row with no extra payload. This list therefore never holds
     * ad rows, and adNumber stays 0.
     */
    fun toGroupList(materialList: MutableList<WallpaperInfo>): MutableList<GroupWallpaperInfo> {


        val newList: MutableList<GroupWallpaperInfo> = ArrayList()

        for (item in materialList) {
            newList.add(
                GroupWallpaperInfo(
                    MaterialConstants.typeWallpaper,
                    item,
                    null
                )
            )
        }

        return newList

    }


    fun loadData(type: LoadType) {
        // The favorites are read from the cache under FAVORITES_WALLPAPER_LIST_STRING on every
        // load, so the list reflects the latest saved state rather than a copy held by the
        // activity.
        val favoritesMaterialList =
            CacheUtils.getListObject(
                this,
                "FAVORITES_WALLPAPER_LIST_STRING",
                WallpaperInfo::class.java
            )
        // An empty list hides the refresh layout and shows the empty panel. The adapter is still
        // given the empty list below, which clears any old rows.
        if (favoritesMaterialList.size == 0) {
            findViewById<SmartRefreshLayout>(R.id.srf_layout).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_empty_layout).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_img).setImageResource(R.drawable.icon_not_favorites)
            findViewById<TextView>(R.id.tv_content).text =
                getString(R.string.favorites_not_data_content)
        } else {
            findViewById<SmartRefreshLayout>(R.id.srf_layout).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_empty_layout).visibility = View.GONE
        }
        adapter?.setList(toGroupList(favoritesMaterialList))

        // The finishRefresh or finishLoadMore call matches how the load began; any other LoadType
        // calls neither.
        when (type) {
            LoadType.REFRESH -> {
                finishRefresh()
            }
            LoadType.LOAD_MORE -> {
                finishLoadMore()
            }
            else -> {}
        }

    }

    override fun onRetry() {}

    private fun onBackClick(view: View?) {
        finish()
    }
}
