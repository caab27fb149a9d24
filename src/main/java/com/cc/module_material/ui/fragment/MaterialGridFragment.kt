/*
 * A fragment that shows a two-column grid of wallpapers, fetched page by page from
 * MaterialRepository, with pull-to-refresh and load-more. initView reads the arguments and sets up
 * the grid and the refresh layout. initData then shows the repository's cached list or starts a
 * refresh. Each response is marked against the stored in-use wallpaper, wrapped into
 * GroupWallpaperInfo rows by buildGroupItems, and either replaces or extends the adapter depending
 * on page. Tapping a wallpaper may show an ad first, then opens WallpaperActivity with every
 * wallpaper loaded so far.
 */
package com.cc.module_material.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.android.common_base.bean.ApiResponse
import com.android.common_base.event.EventInfo
import com.cc.module_material.MaterialConstants
import com.cc.module_material.MaterialRepository
import com.cc.module_material.R
import com.cc.module_material.base.BaseFragment
import com.cc.module_material.bean.GroupWallpaperInfo
import com.cc.module_material.bean.WallpaperInfo
import com.cc.module_material.databinding.FragmentMaterialGridBinding
import com.cc.module_material.http.CallbackObserver
import com.cc.module_material.http.ResultCallback
import com.cc.module_material.ui.activity.WallpaperActivity
import com.cc.module_material.ui.adapter.MaterialGridAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dalvano.module_advertising.AdvertisingManager
import app.ads.SplashAdController
import enums.LoadType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import cache.CacheUtils
import java.util.Collections
import java.util.concurrent.TimeUnit

class MaterialGridFragment : BaseFragment<FragmentMaterialGridBinding>() {

	companion object Factory {
		/**
		 * The three values are stored under the keys that initView reads back.
		 */
		fun newInstance(style: Int, typeId: Int, listType: Int): MaterialGridFragment {
			val bundle = Bundle()
			bundle.putInt(MaterialConstants.extraPageTypeStyle, style)
			bundle.putInt(MaterialConstants.extraIndicatorId, typeId)
			bundle.putInt(MaterialConstants.extraListType, listType)
			val fragment = MaterialGridFragment()
			fragment.arguments = bundle
			return fragment
		}
	}

	/**
	 * Index of the last requested page. When it is 0, the next result replaces the adapter list
	 * instead of appending to it. It is also passed on to WallpaperActivity.
	 */
	var page = 0
	var style = 1
	var typeId = 1
	var listType = MaterialConstants.tagAll
	var gridAdapter: MaterialGridAdapter? = null
	/**
	 * Read only by the slot arithmetic in buildGroupItems.
	 */
	var adInterval: Int = 1
	var adPeriod = 7
	/**
	 * Read only in setupRefreshLayout, so a change after initView has no effect.
	 */
	var loadMoreEnabled: Boolean = true

	//适配器
	private fun setupRecyclerView() {
		gridAdapter = MaterialGridAdapter(null)
		val layoutManager = GridLayoutManager(context, 2)
		binding.rvList.layoutManager = layoutManager
		binding.rvList.adapter = gridAdapter
		layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
			override fun getSpanSize(position: Int): Int {
				val type = gridAdapter?.getItemViewType(position)
				// typeAd rows take both columns of the 2-span grid. All other rows take one.
				return if (type == MaterialConstants.typeWallpaper) 1 else if (type == MaterialConstants.typeAd) 2 else 1
			}
		}
		// Collects the wallpapers in adapter order and counts the ad rows before the tapped row,
		// so position - adNumber is the tapped wallpaper's index in that list. Example: rows [W,
		// W, Ad, W] and a tap at position 3 give adNumber 1 and index 2, the third wallpaper.
		gridAdapter?.setOnItemClickListener { adapter, view, position ->
			val wallpapers = arrayListOf<WallpaperInfo>()
			val data = adapter.data
			var adNumber = 0
			for (k in 0 until data.size) {
				// Each adapter row is cast to GroupWallpaperInfo.
				val layoutType = (data[k] as GroupWallpaperInfo).layoutType
				if (layoutType == MaterialConstants.typeWallpaper && (data[k] as GroupWallpaperInfo).wallpaperBean != null) {
					wallpapers.add((data[k] as GroupWallpaperInfo).wallpaperBean!!)
				} else if ((data[k] as GroupWallpaperInfo).layoutType == MaterialConstants.typeAd && k < position) {
					adNumber++
				}
			}
			if (adapter.getItemViewType(position) == MaterialConstants.typeWallpaper) {
				// The wallpaper screen opens from the ad's completion callback, or at once with
				// no provider. With no activity, the tap does nothing.
				showAdThen {
					WallpaperActivity.launch(context, typeId, style, listType, wallpapers, position - adNumber, page)
				}
			}
		}
	}

	//刷新回调
	private fun setupRefreshLayout() {
		if (loadMoreEnabled) {
			binding.viewRefreshLayout.setEnableAutoLoadMore(false)
			binding.viewRefreshLayout.setEnableRefresh(true)
			binding.viewRefreshLayout.setOnRefreshListener { loadData(LoadType.REFRESH, typeId, style) }
			binding.viewRefreshLayout.setOnLoadMoreListener { loadData(LoadType.LOAD_MORE, typeId, style) }
		} else {
			// No refresh or load-more listener is installed on this branch.
			binding.viewRefreshLayout.setEnableAutoLoadMore(false)
			binding.viewRefreshLayout.setEnableRefresh(false)
		}
	}

	//加载数据
	fun loadData(loadType: LoadType, typeId: Int, style: Int) {
		when (loadType) {
			// Refresh restarts from page 0. Load-more advances page before the request, and page
			// is rolled back if the request fails.
			LoadType.REFRESH -> page = 0
			LoadType.LOAD_MORE -> page++
			else -> {}
		}
		// Results are delivered on the main thread. The subscription is registered with the
		// fragment's disposable.
		MaterialRepository.getWallpaperListPage(style, typeId, listType, page).observeOn(AndroidSchedulers.mainThread()).subscribe(CallbackObserver(disposable, object : ResultCallback<ApiResponse<List<WallpaperInfo>?>?> {
			override fun onSuccess(response: ApiResponse<List<WallpaperInfo>?>?) {
				// An ok response with an empty list goes to the failure branch, so it rolls back a
				// load-more page and may schedule a retry.
				if (response != null && response.isOk && response.getData() != null && response.data!!.size > 0) {
					binding.clEmptyLayout.visibility = View.GONE
					response.getData()?.let { wallpaperInfos ->
						val usingJson = CacheUtils.getString(requireContext(), "USING_WALLPAPER_STRING", "")
						var usingWallpaper: WallpaperInfo? = null
						if (!android.text.TextUtils.isEmpty(usingJson)) usingWallpaper = com.google.gson.Gson().fromJson<WallpaperInfo>(usingJson, WallpaperInfo::class.java)
						if (usingWallpaper != null) for (info in wallpaperInfos) info.setUseing(info.getId() == usingWallpaper.getId())
						// On the first page, items with useNum above 5000 are shuffled and placed
						// first, and the rest keep their order. Example: useNum [100, 6000, 8000]
						// becomes 6000 and 8000 in random order, followed by 100.
						if (page == 0) {
							val sortedList: MutableList<WallpaperInfo> = mutableListOf()
							val hotList: MutableList<WallpaperInfo> = mutableListOf()
							wallpaperInfos.forEach { if (it.useNum > 5000) hotList.add(it) }
							val otherList: MutableList<WallpaperInfo> = mutableListOf()
							wallpaperInfos.forEach { if (!(it.useNum > 5000)) otherList.add(it) }
							Collections.shuffle(hotList)
							sortedList.addAll(hotList)
							sortedList.addAll(otherList)
							showWallpapers(sortedList)
						} else {
							showWallpapers(wallpaperInfos)
						}
						binding.clEmptyLayout.visibility = View.GONE
					}
				} else {
					// The empty layout is shown only when nothing is loaded yet.
					if ((gridAdapter?.data?.size ?: 0) <= 0) binding.clEmptyLayout.visibility = View.VISIBLE
					if (loadType == LoadType.LOAD_MORE) page--
					retryAfterDelay { loadData(loadType, typeId, style) }
				}
				when (loadType) {
					LoadType.REFRESH -> finishRefresh()
					LoadType.LOAD_MORE -> finishLoadMore()
					else -> {}
				}
			}

			// Rolls back a load-more page and stops the matching indicator. The retry happens only
			// while the adapter is still empty.
			override fun onError(errorMsg: String?) {
				if (loadType == LoadType.LOAD_MORE) page--
				if (loadType == LoadType.REFRESH) finishRefresh() else finishLoadMore()
				retryAfterDelay { loadData(loadType, typeId, style) }
			}
		}))
	}

	//使用缓存
	fun loadOrUseCache(typeId: Int, style: Int) {
		if (style == MaterialConstants.typeVideo) {
			// no cached list is used for this style
		} else if (style == MaterialConstants.typeImage) {
			// A non-empty wallpaperList is shown in place of a network load. page stays 0, so the
			// list replaces the adapter content.
			if (MaterialRepository.wallpaperList.size > 0) {
				showWallpapers(MaterialRepository.wallpaperList)
				return
			}
		}
		loadData(LoadType.REFRESH, typeId, style)
	}

	/**
	 * page decides whether the new rows replace the adapter content or are appended to it.
	 */
	fun showWallpapers(wallpaperList: List<WallpaperInfo>) {
		if (page == 0) {
			gridAdapter?.setList(buildGroupItems(wallpaperList))
		} else {
			gridAdapter?.addData(buildGroupItems(wallpaperList))
		}
	}

	fun buildGroupItems(wallpaperList: List<WallpaperInfo>): MutableList<GroupWallpaperInfo> {
		val items = mutableListOf<GroupWallpaperInfo>()
		//现有数量
		var beforeAdCount = 0
		// Counted before the new rows are added. On page 0 the count is not used.
		if (gridAdapter != null) {
			gridAdapter!!.data.let {
				// Counts only typeWallpaper rows already in the adapter. This is the offset from which
				// later pages measure ad slots.
				for (data in it) if (data.layoutType == MaterialConstants.typeWallpaper) beforeAdCount++
			}
		}
		for (i in wallpaperList.indices) {
			val realCount = i + 1
			// slot within the ad period; currently not used
			var adSlot: Int
			if (page == 0) {
				// Example with adInterval 1 and adPeriod 7: on page 0, the third item gives (3 -
				// 2) % 14 = 1. On a later page with 10 wallpapers already loaded, the first new
				// item gives (1 + 10 - 2) % 14 = 9.
				if (realCount - adInterval * 2 > 0) {
					adSlot = (realCount - adInterval * 2) % (adPeriod * 2)
				}
			} else {
				if (realCount + beforeAdCount - adInterval * 2 > 0) {
					adSlot = (realCount + beforeAdCount - adInterval * 2) % (adPeriod * 2)
				}
			}
			items.add(GroupWallpaperInfo(MaterialConstants.typeWallpaper, wallpaperList[i], null))
		}
		if (page == 0 && wallpaperList.size >= adInterval * 2) {
			items.size
		}
		return items
	}

	//显示广告
	fun showAdThen(block: () -> Unit) {
		val currentActivity = activity
		if (currentActivity != null) {
			// The splash ad is looked up on every tap. The block runs in the ad's completion
			// callback.
			val splashAd: SplashAdController? = AdvertisingManager.instance.getInterstitialAdManager().getSplashAd()
			if (splashAd != null)
				splashAd.show(currentActivity) {
					block.invoke()
				}
			else block.invoke()
		}
	}

	/**
	 * Does nothing once any row is loaded. Otherwise it shows the empty layout and reruns block
	 * after 500 ms. The timer emits on RxJava's computation scheduler, so block starts off the
	 * main thread, while loadData still delivers its results on the main thread.
	 */
	fun retryAfterDelay(block: () -> Unit) {
		if ((gridAdapter?.data?.size ?: 0) <= 0) {
			binding.clEmptyLayout.visibility = View.VISIBLE
			Observable.timer(500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
				.subscribe(CallbackObserver(disposable, object : ResultCallback<Long> {
					override fun onSuccess(value: Long) {
						block.invoke()
					}

					// Timer errors are dropped, so no retry follows.
					override fun onError(errorMsg: String?) {
					}
				}))
		}
	}

	override fun getLayoutId(): Int {
		return R.layout.fragment_material_grid
	}

	override fun getRefreshLayout(): SmartRefreshLayout {
		return binding.viewRefreshLayout
	}

	override fun onLazyInit() {
	}

	/**
	 * Uses the typeId and style fields that initView fills in. Until then they hold their defaults
	 * of 1.
	 */
	override fun initData() {
		loadOrUseCache(typeId, style)
	}

	override fun initView() {
		// Bundle.getInt returns 0 for a missing key, so each elvis default applies only when
		// arguments itself is null.
		style = arguments?.getInt(MaterialConstants.extraPageTypeStyle) ?: MaterialConstants.TYPE_IMAGE
		typeId = arguments?.getInt(MaterialConstants.extraIndicatorId) ?: 1
		listType = arguments?.getInt(MaterialConstants.extraListType) ?: MaterialConstants.tagAll
		setupRecyclerView()
		setupRefreshLayout()
	}

	override fun handleEvent(eventInfo: EventInfo<*>?) {
		// Marks the wallpaper whose id matches as in use and clears the flag on every other row.
		// need records whether any flag actually changed. Example: if row 5 was in use and the
		// event names row 8, both flags flip and need becomes true. A null payload returns at
		// once.
		if (eventInfo?.type == "UPDATE_USING_WALLPAPER") {
			val wallpaper = eventInfo!!.data as WallpaperInfo? ?: return
			var need = false
			val data = gridAdapter?.data
			if (data != null) {
				if (data.size > 0)
					for (group in data) {
						if (group.wallpaperBean != null) {
							if (group.wallpaperBean.id == wallpaper.id) {
								if (!group.wallpaperBean.isUseing) need = true
								group.wallpaperBean.isUseing = true
							} else {
								if (group.wallpaperBean.isUseing) need = true
								group.wallpaperBean.isUseing = false
							}
						}
					}
				if (need) {
					// The same mutated list is passed back to the adapter so the changed flags are
					// redrawn. This happens only when a flag changed.
					gridAdapter?.setList(data)
				}
			}
		}

	}
}
