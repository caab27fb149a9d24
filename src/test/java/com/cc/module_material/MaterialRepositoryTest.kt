/*
 * Runs MaterialRepository's requests through the app's Retrofit client against the server StandIn
 * starts, whose address goes into the superwallpaper.server system property before the class and
 * is cleared after it. Each test builds an observable and hands it to await, which subscribes
 * through CallbackObserver and spins the main looper until onSuccess or onError records an
 * Outcome. The asserted ids, names and page sizes are what that server serves for each category
 * and page. The last test points the property at a closed port and then restores the server's
 * address.
 */
package com.cc.module_material

import com.cc.module_material.ui.StandIn
import android.os.Looper
import api.SuperWallpaperService
import com.cc.module_material.http.CallbackObserver
import com.cc.module_material.http.ResultCallback
import com.cc.module_material.http.RetrofitClient
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.net.ServerSocket
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The repository's calls through the app's Retrofit client, against the server stand-in started as the README says. */
@RunWith(RobolectricTestRunner::class)
class MaterialRepositoryTest {

    companion object {
        /**
         * Read through StandIn on each use; StandIn starts the server the first time url is read.
         */
        private val url get() = StandIn.url

        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandIn.use()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // Clearing the property after all tests leaves no server address behind for other test
            // classes.
            System.clearProperty("superwallpaper.server")
        }
    }

    /**
     * Exactly one of data and error is set, according to which callback ran.
     */
    private class Outcome<T>(val data: T?, val error: String?)

    /** Subscribes through the app's CallbackObserver and runs the main looper until the callback hears back on it. */
    private fun <T> await(request: Observable<T>): Outcome<T> {
        var outcome: Outcome<T>? = null
        /**
         * A fresh CompositeDisposable per call keeps the requests independent of each other.
         */
        request.subscribe(CallbackObserver(CompositeDisposable(), object : ResultCallback<T> {
            override fun onSuccess(data: T) {
                // Both callbacks check the main looper, so every request awaited here must observe
                // on the main thread.
                assertSame(Looper.getMainLooper(), Looper.myLooper())
                outcome = Outcome(data, null)
            }

            override fun onError(message: String?) {
                assertSame(Looper.getMainLooper(), Looper.myLooper())
                outcome = Outcome(null, message)
            }
        }))
        /**
         * Answers come from other threads and are posted to the main looper, so the loop idles it
         * every 5 ms for up to 30 seconds, then fails with "no answer".
         */
        val deadline = System.currentTimeMillis() + 30_000
        while (outcome == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return outcome ?: error("no answer")
    }

    @Test
    fun categoriesOfAStyle() {
        val images = await(MaterialRepository.getIndicatorList(MaterialConstants.getTypeImage())).data!!
        assertTrue(images.isOk)
        assertEquals(listOf("Hot", "Nature", "City", "Abstract"), images.data.map { it.name })
        // Only the style's first category is marked with tagAll; the others carry 0.
        assertEquals(listOf(MaterialConstants.tagAll, 0, 0, 0), images.data.map { it.isAll })
        val videos = await(MaterialRepository.getIndicatorList(MaterialConstants.typeVideo)).data!!
        assertEquals(listOf(11, 12), videos.data.map { it.id })
    }

    @Test
    fun wallpapersPageByPage() {
        val style = MaterialConstants.getTypeImage()
        val all = MaterialConstants.getTagAll()
        // Page 0 of category 1 with tagAll holds ids 101 to 110, page 1 the remaining 111 and 112,
        // and page 2 is empty.
        val first = await(MaterialRepository.getWallpaperListPage(style, 1, all, 0)).data!!.data
        assertEquals((101..110).toList(), first.map { it.id })
        // Image paths come back prefixed with the server's own address plus files/.
        assertTrue(first[0].imgUrl.startsWith(url + "files/"))
        assertEquals(8200, first[0].useNum)
        assertEquals(listOf(111, 112), await(MaterialRepository.getWallpaperListPage(style, 1, all, 1)).data!!.data.map { it.id })
        assertEquals(0, await(MaterialRepository.getWallpaperListPage(style, 1, all, 2)).data!!.data.size)
        // Category 3 without tagAll gives its own four wallpapers.
        assertEquals((105..108).toList(), await(MaterialRepository.getWallpaperListPage(style, 3, 0, 0)).data!!.data.map { it.id })
        val video = await(MaterialRepository.getWallpaperListPage(MaterialConstants.typeVideo, 12, 0, 0)).data!!.data[0]
        assertEquals(MaterialConstants.TYPE_VIDEO, video.style)
        assertEquals(url + "files/clip.mp4", video.videoPath)
        assertTrue(video.videoCover.startsWith(url + "files/"))
    }

    @Test
    fun serverConfigAndCountry() {
        val config = await(MaterialRepository.getServiceConfig("10.0.0.2")).data!!
        assertTrue(config.isOk)
        assertEquals("4", config.data.slide_range)
        val country = await(MaterialRepository.getCountryInfo()).data!!
        assertEquals("127.0.0.1", country.query)
        assertEquals("ZZ", country.countryCode)
    }

    /**
     * Built from a fresh service instead of the repository, subscribing on io and observing on the
     * main thread so that await's looper checks hold.
     */
    private fun postComment(json: String) = RetrofitClient.createService(SuperWallpaperService::class.java)
        .postComment(RequestBody.create(MediaType.parse("application/json"), json))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    @Test
    fun commentAcceptedOrRefused() {
        val reply = await(postComment("""{"appId":"x","version":"1","device":"d","os":"Android","content":"Nice colours","type":8}"""))
        assertTrue(reply.data!!.isOk)
        assertTrue(reply.data.data.startsWith("Thank you"))
        // A blank content and a body cut off mid-JSON are both refused with no data and an error
        // naming 400.
        for (body in listOf("""{"content":"  ","type":8}""", """{"content":"Nice""")) {
            val refused = await(postComment(body))
            assertNull(refused.data)
            assertTrue(refused.error, refused.error!!.contains("400"))
        }
    }

    @Test
    fun errorWhenTheServerIsDown() {
        // Binding to port 0 and closing the socket leaves a local port that nobody listens on.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("superwallpaper.server", "http://127.0.0.1:$closedPort/")
        try {
            val outcome = await(MaterialRepository.getIndicatorList(MaterialConstants.getTypeImage()))
            assertNull(outcome.data)
            assertNotNull(outcome.error)
        } finally {
            // Puts the server address back so later tests in this class reach it.
            System.setProperty("superwallpaper.server", url)
        }
    }
}
