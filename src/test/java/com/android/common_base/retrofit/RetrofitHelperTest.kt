/*
 * Runs a local HTTP server and checks that services built by RetrofitHelper reach it with both
 * Observable and Deferred return types, that the interceptor passed in adds its header to
 * requests, and that a 500, a wrongly shaped body and a refused connection each give the error
 * mapper's matching message.
 */
package com.android.common_base.retrofit

import com.android.common_base.bean.ApiResponse
import com.sun.net.httpserver.HttpServer
import io.reactivex.Observable
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.http.GET
import retrofit2.http.Query
import java.net.InetSocketAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class RetrofitHelperTest {
    interface Api {
        @GET("echo")
        fun echo(@Query("q") q: String): Observable<ApiResponse<String>>

        @GET("echo")
        fun echoAsync(@Query("q") q: String): Deferred<ApiResponse<String>>
    }

    // Answers /echo with the query and the interceptor's header, /fail with a 500, /junk with JSON of another shape.
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Port 0 lets the system pick a free port; every path is handled here, and any other path
        // gets a JSON array, which cannot parse as an ApiResponse.
        createContext("/") { ex ->
            val q = ex.requestURI.query.orEmpty().removePrefix("q=")
            val (status, body) = when (ex.requestURI.path) {
                "/echo" -> 200 to """{"code":200,"data":"${ex.requestHeaders.getFirst("X-App")}:$q"}"""
                "/fail" -> 500 to "{}"
                else -> 200 to "[1]"
            }
            // The string's length equals the byte count only because the bodies here are plain
            // ASCII.
            ex.sendResponseHeaders(status, body.length.toLong())
            ex.responseBody.use { it.write(body.toByteArray()) }
        }
        start()
    }
    private val url = "http://127.0.0.1:${server.address.port}/"
    /**
     * Adds X-App to each request, so the echo body shows the interceptor ran: query a comes back
     * as wallpaper:a.
     */
    private val header = Interceptor { it.proceed(it.request().newBuilder().header("X-App", "wallpaper").build()) }

    /**
     * Stops the server at once so each test's port is freed.
     */
    @After
    fun stop() = server.stop(0)

    @Test
    fun bothCallStylesReachTheServerThroughTheInterceptors() {
        val api = RetrofitHelper.create(Api::class.java, url, header)
        val rx = api.echo("a").blockingFirst()
        assertTrue(rx.isOk)
        assertEquals("wallpaper:a", rx.data)
        // runBlocking waits for the Deferred's result.
        val async = runBlocking { api.echoAsync("b").await() }
        assertEquals(200, async.code)
        assertEquals("wallpaper:b", async.data)
    }

    // The error as the subscriber's onError gets it.
    private fun Observable<*>.error() = test().await().errors().single()

    @Test
    fun failuresBecomeTheMessageTheErrorMapperGives() {
        val api = RetrofitHelper.create(FailApi::class.java, url)
        val failed = api.fail().error()
        assertEquals("The network is abnormal. Check the network Settings", ErrorStateMapper.toStateBean(failed).message)
        val junk = api.junk().error()
        assertEquals("Data parsing failure", ErrorStateMapper.toStateBean(junk).message)

        // Binds a free port and closes it at once, leaving a port with nothing listening, so the
        // request is refused.
        val closedPort = ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1")).use { it.localPort }
        val down = RetrofitHelper.create(FailApi::class.java, "http://127.0.0.1:$closedPort/")
        val refused = down.fail().error()
        assertEquals("The connection is abnormal. Please check the network Settings", ErrorStateMapper.toStateBean(refused).message)
    }

    interface FailApi {
        @GET("fail")
        fun fail(): Observable<ApiResponse<String>>

        @GET("junk")
        fun junk(): Observable<ApiResponse<String>>
    }
}
