/*
 * Checks the preference cache on the app's preferences: a boolean round trip, an object stored as
 * a JSON string and read back typed, a list read, extended and stored, and what missing keys give.
 */
package cache

import org.robolectric.RuntimeEnvironment
import com.android.common_base.CommonBaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonBaseApp::class)
class CacheUtilsTest {
    /**
     * A data class, so equality compares fields and typed reads can be checked with assertEquals.
     */
    data class Wallpaper(val id: Int, val imgUrl: String)

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun storesValuesObjectsAndListsAsTheScreensReadThem() {
        CacheUtils.put(context, "IS_AGREE_PROTOCOL", true)
        assertTrue(CacheUtils.getBoolean(context, "IS_AGREE_PROTOCOL", false))

        CacheUtils.putObject(context, "USING_WALLPAPER_STRING", Wallpaper(7, "a.png"))
        // The screens parse the stored string themselves, and the helper reads it back typed.
        assertEquals("{\"id\":7,\"imgUrl\":\"a.png\"}", CacheUtils.getString(context, "USING_WALLPAPER_STRING", ""))
        assertEquals(Wallpaper(7, "a.png"), CacheUtils.getObject(context, "USING_WALLPAPER_STRING", Wallpaper::class.java))

        /**
         * The list getList returns can be added to, and is written back whole with putList.
         */
        val favorites = CacheUtils.getList(context, "FAVORITES", Wallpaper::class.java)
        favorites.add(Wallpaper(1, "b.png"))
        favorites.add(Wallpaper(2, "c.png"))
        CacheUtils.putList(context, "FAVORITES", favorites)
        /**
         * getListObject reads the stored list back as typed objects equal to the ones added.
         */
        assertEquals(favorites, CacheUtils.getListObject(context, "FAVORITES", Wallpaper::class.java))
    }

    @Test
    fun missingKeysGiveTheDefaultNullOrAnEmptyList() {
        assertEquals("none", CacheUtils.getString(context, "nothing", "none"))
        assertEquals(false, CacheUtils.getBoolean(context, "nothing", false))
        assertNull(CacheUtils.getObject(context, "nothing", Wallpaper::class.java))
        // A missing list key gives an empty list, not null.
        assertTrue(CacheUtils.getList(context, "nothing", Wallpaper::class.java).isEmpty())
    }
}
