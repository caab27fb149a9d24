package com.cc.superwallpaper

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cache.CacheUtils
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: starts the server stand-in, then the app in Robolectric as its host
 * would: the application from the manifest, the launcher activity, and on through each activity the
 * app itself starts. Time runs on; each screen is pictured (target/start/NN-Name.png) and its texts
 * printed when it first shows and whenever what it shows changes and holds. The run ends once
 * nothing has changed for start.quiet seconds (default 15, longer than the splash's own 13 s wait).
 * It taps nothing. start.agreed=true starts it as a later launch, after the agreement was given in
 * an earlier one. Not a *Test class, so the normal test run skips it: `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    /**
     * Earlier pictures are deleted each run, so numbering starts again at 01.
     */
    private val out = File("target/start").apply { deleteRecursively(); mkdirs() }
    private var pictures = 0

    @Test
    fun start() {
        val java = File(System.getProperty("java.home"), "bin/java").path
        val server = ProcessBuilder(java, "stubs/server/WallpaperServer.java", "0").redirectErrorStream(true).start()
        try {
            val first = server.inputStream.bufferedReader().readLine()
            val url = Regex("http://127\\.0\\.0\\.1:\\d+/").find(first ?: "")?.value ?: error("stand-in did not start: $first")
            System.setProperty("superwallpaper.server", url)
            println("Server stand-in at $url")
            val app = RuntimeEnvironment.getApplication()
            if (System.getProperty("start.agreed") == "true") {
                // With the agreement already stored, the splash behaves as it would on a later
                // launch.
                CacheUtils.put(app, "IS_AGREE_PROTOCOL", true)
            }
            // The launcher activity declared in the manifest.
            var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            var previous: ActivityController<out Activity>? = null
            while (intent != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<out Activity>
                println("Starting ${type.simpleName}")
                // The previous screen is paused before the next one is set up, then stopped, the
                // order Android uses when one activity starts another.
                previous?.pause()
                val controller = Robolectric.buildActivity(type, intent).setup()
                // A screen that finished itself is destroyed; any other screen stays stopped
                // underneath.
                previous?.let { if (it.get().isFinishing) it.stop().destroy() else it.stop() }
                previous = controller
                intent = run(controller.get())
            }
        } finally {
            server.destroy()
            System.clearProperty("superwallpaper.server")
        }
    }

    /** Lets time run on for this screen; returns the next activity the app starts, or null once it is quiet. */
    private fun run(activity: Activity): Intent? {
        // Defaults to 15 s.
        val quiet = (System.getProperty("start.quiet") ?: "15").toLong() * 1000
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var shown = ""
        var pictured = ""
        var since = System.currentTimeMillis()
        // `since` is reset on every change, so the loop ends `quiet` ms after the last change.
        while (System.currentTimeMillis() - since < quiet) {
            Thread.sleep(50)
            // The sleep gives background threads real time; idleFor moves the looper clock by the
            // same 50 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val now = describe(activity.window.decorView)
            if (now != shown) {
                shown = now
                since = System.currentTimeMillis()
            }
            val next = app.nextStartedActivity
            // The first look of a screen, and each change once it holds half a second
            if (shown != pictured && (pictured == "" || next != null || System.currentTimeMillis() - since > 500)) {
                picture(activity)
                pictured = shown
            }
            // A screen is pictured before leaving it, so one that moves on quickly still gets a
            // picture.
            if (next != null) return next
        }
        return null
    }

    /** The views shown, with their texts. */
    private fun describe(view: View): String = when {
        !view.isShown -> ""
        view is TextView -> "${view.javaClass.simpleName}(${view.text})"
        view is ViewGroup -> "${view.javaClass.simpleName}[${(0 until view.childCount).joinToString("") { describe(view.getChildAt(it)) }}]"
        else -> view.javaClass.simpleName
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        // Blank texts are left out of the printout.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun picture(activity: Activity) {
        val root = activity.window.decorView
        // Bitmap.createBitmap rejects a zero width or height, which the decor view has before
        // layout.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // For example "03-MainActivity.png".
        val file = File(out, "%02d-%s.png".format(++pictures, activity.javaClass.simpleName))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen ${activity.javaClass.simpleName} ($file):")
        texts(root).forEach { println("  $it") }
    }
}
