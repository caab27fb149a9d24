/*
 * Drives the wallpaper viewer the way the app reaches it. A MaterialGridFragment is attached to a
 * plain host activity and a grid cell is clicked; the intent that click starts is then used to
 * build WallpaperActivity. Each test reads the viewer through small extensions that reach into its
 * ViewPager2, the pager's adapter, and the page views laid out by the pager's inner RecyclerView.
 * Network work runs against whatever StandIn.use() sets up, and StandIn.waitFor waits for
 * asynchronous loads before asserting. MaterialRepository.wallpaperList is static state shared
 * across tests, so it is emptied before every test.
 */
package com.cc.module_material.ui

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cache.CacheUtils
import com.android.common_base.CommonBaseApp
import com.cc.module_material.MaterialConstants
import com.cc.module_material.MaterialRepository
import com.cc.module_material.R
import com.cc.module_material.bean.GroupWallpaperInfo
import com.cc.module_material.bean.WallpaperInfo
import com.cc.module_material.ui.activity.WallpaperActivity
import com.cc.module_material.ui.fragment.MaterialGridFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalvano.common_business.bean.ServerConfigBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import xyz.doikki.videoplayer.player.BaseVideoView

/** The full-screen viewer, opened from a category's grid as the app opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonBaseApp::class)
class WallpaperActivityTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own resumed host. The grid
     * fragment is attached to that host, and the activities it starts are read from it.
     */
    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Before
    fun setUp() {
        StandIn.use()
        // Replaced with an empty list so wallpapers loaded by an earlier test do not reach this
        // one.
        MaterialRepository.wallpaperList = mutableListOf()
    }

    /** Taps the wallpaper at this place of a category's grid (style, category, list type) and opens the viewer it starts. */
    private fun openFromGrid(style: Int, typeId: Int, listType: Int, tapped: Int): WallpaperActivity {
        val grid = MaterialGridFragment.newInstance(style, typeId, listType)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, grid).commitNow()
        // The grid loads asynchronously; clicking before data arrives would find no view holder at
        // the tapped position.
        StandIn.waitFor { grid.gridAdapter!!.data.isNotEmpty() }
        grid.binding.rvList.findViewHolderForAdapterPosition(tapped)!!.itemView.performClick()
        // The click does not open the viewer itself: Robolectric only records the intent, which is
        // then turned into a real activity.
        val intent = shadowOf(host).nextStartedActivity
        val viewer = Robolectric.buildActivity(WallpaperActivity::class.java, intent).setup().get()
        // Both checks are needed. The pager must have moved to the tapped position, and that page
        // must be laid out, or page(tapped) would return null in the tests.
        StandIn.waitFor { viewer.pager().currentItem == tapped && viewer.page(tapped) != null }
        // Confirms the viewer shows the wallpaper that sat at the tapped grid position; for
        // example, tapping position 3 must show the grid's fourth wallpaper.
        assertEquals(grid.gridAdapter!!.data[tapped].wallpaperBean!!.id, viewer.item(tapped).wallpaperBean!!.id)
        return viewer
    }

    private fun WallpaperActivity.pager() = findViewById<ViewPager2>(R.id.vp_wallpaper_list)
    private fun WallpaperActivity.adapter() = pager().adapter as BaseQuickAdapter<*, *>
    private fun WallpaperActivity.item(position: Int) = adapter().data[position] as GroupWallpaperInfo
    /**
     * ViewPager2 keeps its pages in an internal RecyclerView, its only child. findViewByPosition
     * returns null for a position that has not been laid out yet.
     */
    private fun WallpaperActivity.page(position: Int): View? =
        (pager().getChildAt(0) as RecyclerView).layoutManager!!.findViewByPosition(position)

    private fun WallpaperActivity.swipeTo(position: Int) {
        // Passing false jumps without a smooth scroll, so the page only needs layout before it can
        // be found.
        pager().setCurrentItem(position, false)
        StandIn.waitFor { page(position) != null }
    }

    @Test
    fun opensAtTheTappedWallpaperAndLoadsTheNextPageAtTheEnd() {
        val viewer = openFromGrid(MaterialConstants.typeImage, 1, MaterialConstants.tagAll, 3)
        val spinner = viewer.findViewById<SmartRefreshLayout>(R.id.view_refresh_layout)
        // a load more that fails leaves its page to the next one
        System.setProperty("superwallpaper.server", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        // The server address was just pointed at a port that was bound and released at once, so
        // nothing is expected to listen there and this load more fails.
        spinner.autoLoadMore()
        // RefreshState.None means the failed load has finished and the layout accepts another load
        // more.
        StandIn.waitFor { spinner.state == RefreshState.None }
        StandIn.use()
        spinner.autoLoadMore()
        // A size of 12 means two items joined the list. The state check also makes sure the
        // spinner stopped.
        StandIn.waitFor { viewer.adapter().data.size == 12 && spinner.state == RefreshState.None }
        assertEquals(listOf(111, 112), (10..11).map { viewer.item(it).wallpaperBean!!.id })
    }

    @Test
    fun insertsAnAdPageBySlideRangeAndSkipsIt() {
        // Written before the viewer opens, so the config it finds carries slide_range "0".
        CacheUtils.putObject(host, "SERVICE_CONFIG_STRING", ServerConfigBean(slide_range = "0"))
        val viewer = openFromGrid(MaterialConstants.typeImage, 1, MaterialConstants.tagAll, 0)
        viewer.swipeTo(1)
        // With slide_range "0", after one swipe an ad page sits at position 2.
        assertEquals(MaterialConstants.TYPE_AD, viewer.item(2).itemType)
        // The 10 wallpapers plus the single ad page.
        assertEquals(11, viewer.adapter().data.size)
        viewer.swipeTo(2)
        viewer.page(2)!!.findViewById<View>(R.id.iv_close).performClick()
        // Closing the ad page moves the pager past it to position 3 instead of leaving it on the
        // ad.
        assertEquals(3, viewer.pager().currentItem)

        // at 100 % the slot is kept for an interstitial: no ad page joins the list
        CacheUtils.putObject(host, "SERVICE_CONFIG_STRING", ServerConfigBean(slide_range = "100"))
        val other = openFromGrid(MaterialConstants.typeImage, 1, MaterialConstants.tagAll, 0)
        other.swipeTo(1)
        other.swipeTo(2)
        assertEquals(10, other.adapter().data.size)
    }

    @Test
    fun aLikeAndAnUnlikeChangeTheStoredFavorites() {
        // Ids 102 and 103 are stored as liked, in this order, before the viewer opens.
        CacheUtils.putList(host, "FAVORITES_WALLPAPER_LIST_STRING", listOf(102, 103).map { WallpaperInfo().apply { id = it } })
        val viewer = openFromGrid(MaterialConstants.typeImage, 2, 0, 1)
        // Reads the stored favorites again on each call, so each assertion sees the list as it
        // stands after the last click.
        fun favorites() = CacheUtils.getList(viewer, "FAVORITES_WALLPAPER_LIST_STRING", WallpaperInfo::class.java).map { it.id }
        // Nature: the hot 101 and 104 first, then 102 and 103, both already liked
        assertEquals(listOf(false, false, true, true), (0..3).map { viewer.item(it).wallpaperBean!!.isLike })
        val like = viewer.page(1)!!.findViewById<View>(R.id.iv_like)
        val id = viewer.item(1).wallpaperBean!!.id
        like.performClick()
        // A like appends the wallpaper to the end of the stored list.
        assertEquals(listOf(102, 103, id), favorites())
        assertTrue(like.isSelected)
        like.performClick()
        // A second click on the same button removes only that id and keeps the earlier order.
        assertEquals(listOf(102, 103), favorites())
    }

    @Test
    fun aVideoWallpaperPlaysInItsPage() {
        // ShadowMediaPlayer needs media info for a data source before it can prepare it. This
        // reports every source as 1000 ms long with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val viewer = openFromGrid(MaterialConstants.typeVideo, 12, 0, 0)
        val video = viewer.page(0)!!.findViewById<FrameLayout>(R.id.fl_video_layout)
        // The video view is added to fl_video_layout at run time, so the wait checks both its type
        // and that it is playing.
        StandIn.waitFor { (video.getChildAt(0) as? BaseVideoView<*>)?.isPlaying == true }
        // While the video plays, the page's still image is not shown.
        assertNotEquals(View.VISIBLE, viewer.page(0)!!.findViewById<View>(R.id.iv_image).visibility)
    }
}
