/*
 * Checks FavoritesMaterialActivity against the liked list kept in preferences under
 * FAVORITES_WALLPAPER_LIST_STRING. like writes that list directly, open builds the screen, and
 * shownIds reads back the wallpaper ids held by the grid adapter. Each test changes the stored
 * list and then either opens the screen or makes an open screen reread it, through an EventBus
 * event or a pull to refresh. It then compares the shown ids and which of the list and empty
 * layouts is visible.
 */
package com.cc.module_material.ui.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import cache.CacheUtils
import com.android.common_base.event.EventInfo
import com.cc.module_material.MaterialConstants
import com.cc.module_material.R
import com.cc.module_material.bean.GroupWallpaperInfo
import com.cc.module_material.bean.WallpaperInfo
import com.cc.module_material.ui.adapter.MaterialGridAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The favorites screen reads the liked wallpapers that the viewer keeps in preferences. */
@RunWith(RobolectricTestRunner::class)
class FavoritesMaterialActivityTest {

    private fun like(vararg ids: Int) {
        // Replaces the whole stored list, so like(1, 2) after like(1) stores two items, not three.
        // The image addresses are not expected to load; only the ids are compared.
        CacheUtils.putList(RuntimeEnvironment.getApplication(), "FAVORITES_WALLPAPER_LIST_STRING",
            ids.map { WallpaperInfo().apply { id = it; style = 2; imgUrl = "http://127.0.0.1:9/$it.png" } })
    }

    private fun open(): FavoritesMaterialActivity {
        return Robolectric.buildActivity(FavoritesMaterialActivity::class.java).setup().get()
    }

    private fun shownIds(activity: FavoritesMaterialActivity): List<Int> {
        val adapter = activity.findViewById<RecyclerView>(R.id.rv_list).adapter as MaterialGridAdapter
        // Every adapter item must be a GroupWallpaperInfo with a wallpaperBean, or the cast or the
        // !! throws.
        return adapter.data.map { (it as GroupWallpaperInfo).wallpaperBean!!.id }
    }

    private fun visible(activity: FavoritesMaterialActivity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun likedWallpapersAreListedAndATapOpensTheViewerAtIt() {
        like(7, 9)
        val activity = open()
        // The stored order is kept: 7, then 9.
        assertEquals(listOf(7, 9), shownIds(activity))
        assertEquals(listOf(true, false), listOf(visible(activity, R.id.srf_layout), visible(activity, R.id.cl_empty_layout)))

        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Runs any work posted by the click before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WallpaperActivity::class.java.name, intent.component?.className)
        // The viewer is asked to open at the tapped position 1; a value of -1 would mean the extra
        // is absent.
        assertEquals(1, intent.getIntExtra(MaterialConstants.EXTRA_MATERIAL_DETAIL_CURRENT_POSITION, -1))
    }

    @Test
    fun noFavoritesShowTheEmptyStateUntilUpdateFavoritesWallpaper() {
        val activity = open()
        assertEquals(listOf(false, true), listOf(visible(activity, R.id.srf_layout), visible(activity, R.id.cl_empty_layout)))
        assertEquals("No favorites yet", activity.findViewById<TextView>(R.id.tv_content).text.toString())

        like(3)
        // Posted after like(3), so the reread the event triggers finds the new list.
        EventBus.getDefault().post(EventInfo("UPDATE_FAVORITES_WALLPAPER", null))
        // Runs the work that the event handling posts to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(3), shownIds(activity))
        assertEquals(listOf(true, false), listOf(visible(activity, R.id.srf_layout), visible(activity, R.id.cl_empty_layout)))
    }

    @Test
    fun aPullRereadsTheFavoritesAndStopsTheSpinner() {
        like(1)
        val activity = open()
        like(1, 2)
        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.srf_layout)
        refresh.autoRefresh()
        // Three seconds of looper time let the refresh run to its end and the spinner finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(listOf(1, 2), shownIds(activity))
        assertEquals(RefreshState.None, refresh.state)
    }
}
