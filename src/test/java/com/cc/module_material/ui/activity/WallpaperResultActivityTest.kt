/*
 * Checks WallpaperResultActivity, opened with the applied wallpaper in the
 * EXTRA_MATERIAL_RESULT_DATA extra. The first test fills MaterialRepository directly and posts the
 * sticky UPDATE_RESULT_WALLPAPER_LIST event. It then checks the stored in-use wallpaper, the
 * native ad, the order and in-use mark of the listed wallpapers, and the intent a tap starts. The
 * second test calls loadData against the server StandIn.use() sets up and, between two loads,
 * points the server property at a closed port so that one load more fails. Both tests set
 * MaterialRepository's static lists first, since those outlive a single test.
 */
package com.cc.module_material.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cache.CacheUtils
import com.android.common_base.CommonBaseApp
import com.android.common_base.event.EventInfo
import com.cc.module_material.MaterialConstants
import com.cc.module_material.MaterialRepository
import com.cc.module_material.R
import com.cc.module_material.bean.IndicatorInfo
import com.cc.module_material.bean.WallpaperInfo
import com.cc.module_material.ui.StandIn
import enums.LoadType
import java.net.ServerSocket
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonBaseApp::class)
class WallpaperResultActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds an image wallpaper with the given id and use count; the first test gives the use
     * counts 100, 300 and 9000.
     */
    private fun wallpaper(id: Int, useNum: Int) = WallpaperInfo().apply {
        this.id = id; this.useNum = useNum; style = MaterialConstants.typeImage
    }

    @Test
    fun showsTheAdAndListsTheWallpapersHotFirstWithTheAppliedOneMarkedAndATapOpensTheViewer() {
        MaterialRepository.wallpaperList = mutableListOf()
        MaterialRepository.indicatorInfoList = listOf(IndicatorInfo(1, 1, "Hot"))
        val applied = wallpaper(2, 300)
        val intent = Intent(app, WallpaperResultActivity::class.java).putExtra(MaterialConstants.EXTRA_MATERIAL_RESULT_DATA, applied)
        val activity = Robolectric.buildActivity(WallpaperResultActivity::class.java, intent).setup().get()
        // Opening the page is enough to store the applied wallpaper as in use under
        // USING_WALLPAPER_STRING.
        assertTrue(CacheUtils.getString(app, "USING_WALLPAPER_STRING", "").contains("\"id\":2"))
        // Runs posted work so the ad view is filled before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val ad = activity.findViewById<View>(R.id.native_view_ad)
        assertNotNull(ad.findViewById(com.dalvano.module_advertising.R.id.view_ad_layout))
        val grid = activity.findViewById<RecyclerView>(R.id.rv_list)
        // The repository is still empty, so nothing is listed yet.
        assertEquals(0, grid.adapter!!.itemCount)

        // The first category's wallpapers arrive after the page opened
        MaterialRepository.wallpaperList = mutableListOf(wallpaper(1, 100), wallpaper(2, 300), wallpaper(3, 9000))
        // Sticky, so the event is also kept for subscribers that register after it was posted.
        EventBus.getDefault().postSticky(EventInfo<Any?>("UPDATE_RESULT_WALLPAPER_LIST", null))
        shadowOf(Looper.getMainLooper()).idle()
        val rows = activity.getAdapter()!!.data.map { it.wallpaperBean!! }
        // The expected order is id 3 (useNum 9000), then id 1 (100), then the applied id 2 (300)
        // last.
        assertEquals(listOf(3, 1, 2), rows.map { it.id })
        // A 720 by 2000 measure and layout makes the view holders of all three rows exist before
        // they are looked up.
        grid.measure(0, 0)
        grid.layout(0, 0, 720, 2000)
        val shown = (0 until 3).map {
            grid.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.tv_use_status).visibility
        }
        // Only the third row, the applied wallpaper with id 2, shows the in-use status.
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE, View.VISIBLE), shown)

        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals(WallpaperActivity::class.java.name, viewer.component!!.className)
        assertEquals(1, viewer.getIntExtra(MaterialConstants.EXTRA_MATERIAL_DETAIL_CURRENT_POSITION, -1))
        // The viewer receives the whole list in the shown order and starts at the tapped position
        // 1, which holds id 1.
        assertEquals(listOf(3, 1, 2), viewer.getParcelableArrayListExtra<WallpaperInfo>(MaterialConstants.EXTRA_MATERIAL_DETAIL_DATA_LIST)!!.map { it.id })
        // Sticky events stay in the default EventBus across tests unless they are removed.
        EventBus.getDefault().removeAllStickyEvents()
    }

    @Test
    fun refreshLoadsTheFirstPageAndLoadMoreAddsTheNextEvenAfterAFailedOne() {
        StandIn.use()
        MaterialRepository.wallpaperList = mutableListOf()
        MaterialRepository.indicatorInfoList = listOf(IndicatorInfo(1, 1, "Hot"))
        val intent = Intent(app, WallpaperResultActivity::class.java).putExtra(MaterialConstants.EXTRA_MATERIAL_RESULT_DATA, wallpaper(104, 9100))
        val activity = Robolectric.buildActivity(WallpaperResultActivity::class.java, intent).setup().get()
        fun ids() = activity.getAdapter()!!.data.map { it.wallpaperBean!!.id }
        // Called directly rather than through a pull, after StandIn.use() has run.
        activity.loadData(LoadType.REFRESH)
        // The first page brings 10 wallpapers.
        StandIn.waitFor { ids().size == 10 }

        // The port is bound and closed at once, so the next request is expected to find nothing
        // listening.
        System.setProperty("superwallpaper.server", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        activity.loadData(LoadType.LOAD_MORE)
        // The failed load more shows up as getCurrentPage() returning 0.
        StandIn.waitFor { activity.getCurrentPage() == 0 }
        StandIn.use()
        activity.loadData(LoadType.LOAD_MORE)
        // After StandIn.use() runs again, the retry adds 2 wallpapers: 10 + 2 = 12.
        StandIn.waitFor { ids().size == 12 }
        // Twelve items whose ids form the set 101 to 112 means no id is missing or repeated. Order
        // is not compared.
        assertEquals((101..112).toSet(), ids().toSet())
    }
}
