/*
 * Drives the wallpaper grid fragment and the two category-strip fragments inside a
 * FragmentActivity against StandIn's server, waiting on the main looper with StandIn.waitFor.
 * Pages are added straight to the activity's content view. Tests that break the connection point
 * superwallpaper.server at a closed port or at a small HttpServer, and the next test's setUp
 * points it back at StandIn. MaterialRepository keeps the wallpaper and category lists between
 * tests, so setUp empties the wallpaper list and tearDown the category list. The expected ids are
 * those the server serves per category and page.
 */
package com.cc.module_material.ui

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cache.CacheUtils
import com.android.common_base.CommonBaseApp
import com.android.common_base.event.EventInfo
import com.cc.module_material.MaterialConstants
import com.cc.module_material.MaterialRepository
import com.cc.module_material.bean.IndicatorInfo
import com.cc.module_material.bean.WallpaperInfo
import com.cc.module_material.ui.fragment.DynamicWallpaperFragment
import com.cc.module_material.ui.fragment.MaterialGridFragment
import com.cc.module_material.ui.fragment.StaticWallpaperFragment
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.net.ServerSocket
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A category's wallpaper grid and the video categories, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonBaseApp::class)
class MaterialGridFragmentTest {

    /**
     * JUnit builds a new test instance per test, so each test gets a fresh, resumed activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Before
    fun setUp() {
        StandIn.use()
        MaterialRepository.wallpaperList = mutableListOf()
    }

    @After
    fun tearDown() {
        MaterialRepository.indicatorInfoList = mutableListOf()
    }

    private fun <F : Fragment> show(fragment: F): F {
        // commitNow runs the transaction at once, so the fragment's view exists on return.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun grid(typeId: Int, listType: Int) =
        show(MaterialGridFragment.newInstance(MaterialConstants.typeImage, typeId, listType))

    /**
     * Valid only once the adapter is set, and each item must carry a wallpaperBean.
     */
    private fun MaterialGridFragment.ids() = gridAdapter!!.data.map { it.wallpaperBean!!.id }

    @Test
    fun aCategoryShowsItsOwnWallpapersHotOnesFirstAndTheOneInUseMarked() {
        // the pager's first category is another one: each page asks for the category it was made for
        MaterialRepository.indicatorInfoList = mutableListOf(IndicatorInfo(3, 0, "City"))
        // The wallpaper in use is read from the cache under this key, so id 102 should be marked.
        CacheUtils.putObject(activity, "USING_WALLPAPER_STRING", WallpaperInfo().apply { id = 102 })
        val page = grid(2, 0)
        StandIn.waitFor { page.gridAdapter!!.data.isNotEmpty() }
        val ids = page.ids()
        // The first two are category 2's hot wallpapers in either order, and 102 and 103 follow in
        // server order.
        assertEquals(setOf(101, 104), ids.take(2).toSet())
        assertEquals(listOf(102, 103), ids.drop(2))
        fun inUse() = page.gridAdapter!!.data.filter { it.wallpaperBean!!.isUseing }.map { it.wallpaperBean!!.id }
        assertEquals(listOf(102), inUse())

        // Checked with no waiting, so the fragment must handle the event on the posting thread and
        // move the mark from 102 to 103.
        EventBus.getDefault().post(EventInfo("UPDATE_USING_WALLPAPER", WallpaperInfo().apply { id = 103 }))
        assertEquals(listOf(103), inUse())
    }

    @Test
    fun refreshAndLoadMoreBringTheirPageAndStopTheirSpinners() {
        val page = grid(1, MaterialConstants.tagAll)
        StandIn.waitFor { page.gridAdapter!!.data.size == 10 }
        val spinner = page.binding.viewRefreshLayout

        spinner.autoLoadMore()
        // Load more appends page 1, 10 + 2 = 12 items, and the footer must settle back to
        // RefreshState.None.
        StandIn.waitFor { page.gridAdapter!!.data.size == 12 && spinner.state == RefreshState.None }
        assertEquals((101..112).toSet(), page.ids().toSet())

        spinner.autoRefresh()
        // Refresh loads page 0 again and replaces the list, so the count drops back to 10.
        StandIn.waitFor { page.gridAdapter!!.data.size == 10 && spinner.state == RefreshState.None }
    }

    @Test
    fun aFailedLoadShowsTheEmptyViewAndRetries() {
        // A socket bound to port 0 and then closed gives a local port with no listener, so the
        // first load fails.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("superwallpaper.server", "http://127.0.0.1:$closedPort/")
        val page = grid(4, 0)
        StandIn.waitFor { page.binding.clEmptyLayout.visibility == View.VISIBLE }

        StandIn.use()
        // The test never asks again, so the four items arrive only if the page tries again by
        // itself while waitFor advances the looper clock 50 ms a step.
        StandIn.waitFor { page.gridAdapter!!.data.size == 4 }
        assertEquals(View.GONE, page.binding.clEmptyLayout.visibility)
    }

    @Test
    fun aFailedLoadMoreStopsItsSpinnerAndItsPageComesNextTime() {
        val page = grid(1, MaterialConstants.tagAll)
        StandIn.waitFor { page.gridAdapter!!.data.size == 10 }
        val spinner = page.binding.viewRefreshLayout
        var finished = false
        // The footer-finish callback shows the failed load more was closed out, not left spinning.
        spinner.setOnMultiListener(object : SimpleMultiListener() {
            override fun onFooterFinish(footer: RefreshFooter?, success: Boolean) { finished = true }
        })
        System.setProperty("superwallpaper.server", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        spinner.autoLoadMore()
        StandIn.waitFor { finished && spinner.state == RefreshState.None }

        StandIn.use()
        // The second load more asks for the page that failed, so 111 and 112 still arrive.
        spinner.autoLoadMore()
        StandIn.waitFor { page.gridAdapter!!.data.size == 12 }
        assertEquals((101..112).toSet(), page.ids().toSet())
    }

    @Test
    fun aViewCreatedAgainRegistersOnceAndDropsTheOldViewsRequests() {
        val page = grid(4, 0)
        StandIn.waitFor { page.gridAdapter!!.data.size == 4 }
        // The first view's request handle, which must be disposed once that view is destroyed.
        val old = page.disposable!!
        val manager = activity.supportFragmentManager
        // Replacing the page with an empty Fragment on the back stack destroys its view; popping
        // the back stack creates the view again.
        manager.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        manager.executePendingTransactions()
        manager.popBackStackImmediate()
        assertTrue(old.isDisposed)
        // The recreated view loads its four wallpapers afresh.
        StandIn.waitFor { page.gridAdapter!!.data.size == 4 }
    }

    @Test
    fun categoryStripsShowTheEmptyLayoutWhenTheServerHasNoCategories() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path answers code 200 with an empty data list, so both strips receive no
        // categories.
        server.createContext("/") { exchange ->
            val body = "{\"code\":200,\"data\":[]}".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            System.setProperty("superwallpaper.server", "http://127.0.0.1:${server.address.port}/")
            val videos = show(DynamicWallpaperFragment.createInstance())
            val images = show(StaticWallpaperFragment())
            StandIn.waitFor {
                videos.binding.viewEmptyLayout.visibility == View.VISIBLE &&
                    images.binding.clEmptyLayout.visibility == View.VISIBLE
            }
        } finally {
            // The property still names this stopped server until the next setUp's StandIn.use
            // points it back.
            server.stop(0)
        }
    }

    @Test
    fun videoCategoriesShowTheirTitlesAndPages() {
        val categories = show(DynamicWallpaperFragment.createInstance())
        // The video categories arrive as two titles in the navigator's title container.
        StandIn.waitFor { categories.navigator!!.titleContainer.childCount == 2 }
        val titles = categories.navigator!!.titleContainer
        assertEquals(listOf("Hot", "Motion"), (0..1).map { titles.getChildAt(it).findViewById<TextView>(com.cc.module_material.R.id.tv_tab_name).text.toString() })
        assertEquals(2, categories.binding.vpDynamic.adapter!!.itemCount)

        // Clicking the second title moves the pager to page 1.
        titles.getChildAt(1).performClick()
        assertEquals(1, categories.binding.vpDynamic.currentItem)
        lateinit var motion: MaterialGridFragment
        StandIn.waitFor {
            // The wait returns false until a grid fragment for type 12 has been added.
            motion = activity.supportFragmentManager.fragments.filterIsInstance<MaterialGridFragment>()
                .firstOrNull { it.typeId == 12 } ?: return@waitFor false
            motion.gridAdapter!!.data.isNotEmpty()
        }
        assertEquals(setOf(201, 202, 203), motion.ids().toSet())
    }
}
