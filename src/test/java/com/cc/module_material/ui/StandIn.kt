package com.cc.module_material.ui

import android.os.Looper
import java.io.File
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** The server stand-in, started as the README says, once for the run; the app's server setting names it. */
object StandIn {
    /**
     * lazy, so the server process starts once per JVM, on the first read of url.
     */
    val url: String by lazy {
        // Runs the source file with the same Java binary that runs the tests.
        val java = File(System.getProperty("java.home"), "bin/java").path
        val server = ProcessBuilder(java, "stubs/server/WallpaperServer.java", "0").redirectErrorStream(true).start()
        // Kills the server when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
        // The URL is read from the server's first output line. Errors are merged into that stream,
        // so a failed start shows up in the message.
        val first = server.inputStream.bufferedReader().readLine()
        Regex("http://127\\.0\\.0\\.1:\\d+/").find(first ?: "")?.value ?: error("stand-in did not start: $first")
    }

    fun use() {
        System.setProperty("superwallpaper.server", url)
    }

    /** Lets time run on the main looper until the condition holds (the server answers on other threads). */
    fun waitFor(condition: () -> Boolean) {
        // Gives up after 20 s; the final assert then reports the timeout.
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // Moves the paused main looper's clock by 50 ms, running its queued tasks; the sleep
            // leaves time for the server threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        assertTrue("timed out", condition())
    }
}
