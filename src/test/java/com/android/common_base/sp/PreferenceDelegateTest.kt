/*
 * Checks that properties backed by PreferenceDelegate read their defaults on an empty store, keep
 * writes so that a new instance reads them, store the two-argument form where CacheUtils reads it,
 * and read a removed key's default again.
 */
package com.android.common_base.sp

import cache.CacheUtils
import com.android.common_base.CommonBaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CommonBaseApp::class)
class PreferenceDelegateTest {
    class Settings {
        // The two-argument form, as the ad repository uses it.
        var adConfig: String by PreferenceDelegate("AD_CONFIG_BY_YMHD_STRING", "")
        /**
         * The three-argument form names its own preference file.
         */
        var launches: Int by PreferenceDelegate("prefs_test", "launches", 0)
        /**
         * An ArrayList default shows the delegate stores and restores lists, here [a, b].
         */
        var history: ArrayList<String> by PreferenceDelegate("prefs_test", "history", arrayListOf())
    }

    @Test
    fun valuesWrittenThroughOnePropertyAreReadByTheNext() {
        val first = Settings()
        assertEquals("", first.adConfig)
        assertEquals(0, first.launches)
        assertEquals(arrayListOf<String>(), first.history)
        first.adConfig = "{\"cfg\":1}"
        first.launches = 3
        first.history = arrayListOf("a", "b")

        // A new instance builds new delegates, so matching values show they were read from
        // storage.
        val second = Settings()
        assertEquals(3, second.launches)
        assertEquals(arrayListOf("a", "b"), second.history)
        // The two-argument form shares the app's preference file with CacheUtils.
        assertEquals("{\"cfg\":1}", CacheUtils.getString(RuntimeEnvironment.getApplication(), "AD_CONFIG_BY_YMHD_STRING", ""))
    }

    @Test
    fun aRemovedKeyReadsItsDefaultAgain() {
        // Used directly, outside a property, through its read, write, contains and remove calls.
        val delegate = PreferenceDelegate("prefs_test", "launches", 0)
        delegate.write("launches", 5)
        assertTrue(delegate.contains("launches"))
        delegate.remove("launches")
        assertFalse(delegate.contains("launches"))
        assertEquals(0, delegate.read("launches", 0))
    }
}
