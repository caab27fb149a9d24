/*
 * Parses the built-in ad config JSON with Gson and checks its switch, its interval, the twelve
 * positions 500201 to 500212, and the ordered sources of the last position.
 */
package app.ads

import app.ads.config.AdConfig
import com.dalvano.module_advertising.bean.AdConfigBean
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AdConfigTest {

    @Test
    fun builtInConfigGivesEachPositionItsSources() {
        val config = Gson().fromJson(AdConfig.configJson, AdConfigBean::class.java)
        assertTrue(config.enabled)
        assertEquals(300000, config.interval)
        assertEquals((500201..500212).map { "$it" }.toSet(), config.pos.keys)
        val sources = config.pos.getValue("500212").position
        assertEquals(listOf("csj", "google"), sources.map { it.adv })
        assertEquals("ADMOB_UNIT_ID_500212", sources[1].pos_id)
        // The second source's ad type, click limit and show limit, in that order.
        assertEquals(listOf(3, 2, 3), with(sources[1]) { listOf(ad_type, limit_click_count, limit_show_count) })
    }
}
