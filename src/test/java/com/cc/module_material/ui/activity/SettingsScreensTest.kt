/*
 * Covers the settings screen and the about, privacy policy and comment screens its rows open. The
 * class starts its own server process once, from stubs/server/WallpaperServer.java, and reads the
 * address it prints. It publishes that address in the superwallpaper.server system property, from
 * which the screens' requests are expected to take their server. The process and the property are
 * removed after the last test. Screens are opened from the intents their own start helpers
 * produce, and awaitToast treats a new toast as the sign that a server answer has come back.
 */
package com.cc.module_material.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.cc.module_material.MaterialConstants
import com.cc.module_material.R
import com.cc.module_material.ui.fragment.SetUpFragment
import java.io.File
import java.net.URL
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The settings screen, its rows and the screens they open, against the server stand-in started as the README says. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    companion object {
        private var server: Process? = null
        private lateinit var url: String

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Uses the java launcher of the JVM running the tests, which can run a single .java
            // source file directly. The source path is relative to the working directory.
            val java = File(System.getProperty("java.home"), "bin/java").path
            // stderr is merged into stdout so that a startup error becomes the first line read
            // below and shows up in the failure message.
            server = ProcessBuilder(java, "stubs/server/WallpaperServer.java", "0").redirectErrorStream(true).start()
            // Blocks until the server prints its first line, which must contain the address.
            val first = server!!.inputStream.bufferedReader().readLine()
            url = Regex("http://127\\.0\\.0\\.1:\\d+/").find(first ?: "")?.value ?: error("stand-in did not start: $first")
            System.setProperty("superwallpaper.server", url)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // destroy ends the process. The property is cleared so later test classes do not try
            // to reach a server that is gone.
            server?.destroy()
            System.clearProperty("superwallpaper.server")
        }
    }

    /** The intent that a screen's own start helper sends. */
    private fun started(start: (Activity) -> Unit): Intent {
        // The host is a bare Activity. The helper's startActivity is only recorded, so the intent
        // can be handed to Robolectric to build the screen.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(host)
        return shadowOf(host).nextStartedActivity
    }

    /** Runs the main looper until the screen has heard back from the server. */
    private fun awaitToast(activity: Activity, shown: Int) {
        val deadline = System.currentTimeMillis() + 30_000
        // The loop ends once the toast count passes shown, the count before the request, or after
        // 30 s of wall time.
        while (ShadowToast.shownToastCount() == shown && System.currentTimeMillis() < deadline) {
            // idle runs the main-thread callbacks posted by the network reply, and those show the
            // toast.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("no answer", ShadowToast.shownToastCount() > shown)
    }

    @Test
    fun settingsRowsShowTheirNamesAndOpenTheirScreens() {
        val activity = Robolectric.buildActivity(SetUpActivity::class.java).setup().get()
        assertEquals("Settings", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        // The settings rows live in SetUpFragment, which is found by the tag it was added under.
        val rows = (activity.supportFragmentManager.findFragmentByTag("SetUpFragment") as SetUpFragment).binding
        val screens = listOf(
            rows.layoutPrivacyPolicy to AgreementActivity::class.java,
            rows.layoutAboutUs to AboutUsActivity::class.java,
            rows.layoutComment to CommentActivity::class.java,
        )
        assertEquals(listOf("Privacy Policy", "About Us", "Comment"), screens.map { it.first.tvName.text.toString() })
        // Runs posted work so the ad slot has its view before its children are counted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("the ad slot holds the loaded ad", 1, rows.adView.childCount)
        for ((row, screen) in screens) {
            row.clItem.performClick()
            // nextStartedActivity pops the recorded intent, so each row's click is checked against
            // a fresh one.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(screen.name, intent.component?.className)
            if (screen == AgreementActivity::class.java) {
                // Only the privacy row is checked for an agreement type extra, which must name the
                // privacy agreement.
                assertEquals(MaterialConstants.agreementPrivacy, intent.getStringExtra(MaterialConstants.extraAgreementType))
            }
        }
    }

    @Test
    fun aboutShowsTheAppNameAndVersion() {
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java, started { AboutUsActivity.start(it) }).setup().get()
        assertEquals(activity.getString(R.string.app_name), activity.findViewById<TextView>(R.id.tv_app_name).text.toString())
        assertEquals("Version : 1.0.0", activity.findViewById<TextView>(R.id.tv_app_version).text.toString())
    }

    @Test
    fun thePrivacyPageIsTheServersPage() {
        // MaterialConstants reads the server setting when first loaded, and Robolectric keeps it loaded
        // from one test class to the next: give it this class's stand-in as a fresh start would.
        MaterialConstants.privacyPolicyUrl = MaterialConstants.getServerUrl() + "privacy"
        val intent = started { AgreementActivity.start(it, MaterialConstants.getAgreementPrivacy()) }
        val activity = Robolectric.buildActivity(AgreementActivity::class.java, intent).setup().get()
        assertEquals("Privacy Policy", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        // lastLoadedUrl is the address the WebView was asked to load; Robolectric's WebView does
        // not fetch it.
        val loaded = shadowOf(activity.findViewById<WebView>(R.id.wv_agreement)).lastLoadedUrl
        assertEquals(url + "privacy", loaded)
        // The page is fetched from the server with a plain URL read to check that this address
        // serves the privacy page.
        assertTrue(URL(loaded).readText().contains("<h1>Privacy Policy</h1>"))
    }

    @Test
    fun anEmptyCommentIsRefusedAndSendsNothingThenACommentReachesTheServer() {
        val activity = Robolectric.buildActivity(CommentActivity::class.java, started { CommentActivity.start(it) }).setup().get()
        val button = activity.findViewById<TextView>(R.id.tv_comment_btn)
        button.performClick()
        assertEquals("Please enter the content", ShadowToast.getTextOfLatestToast())
        // A request would have joined the screen's disposables on subscribing.
        assertEquals(0, activity.disposable!!.size())
        assertFalse(activity.isFinishing)

        activity.findViewById<EditText>(R.id.et_content).setText("Lovely wallpapers")
        button.performClick()
        // Passes 1, the count after the refusal toast, so the wait is for the server's reply
        // toast.
        awaitToast(activity, 1)
        // 17 is the length of "Lovely wallpapers", counting its one space.
        assertEquals("Thank you for your feedback (comment 1, 17 characters)", ShadowToast.getTextOfLatestToast())
        // A comment that was sent closes the screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRefusedCommentShowsTheErrorAndKeepsTheText() {
        val activity = Robolectric.buildActivity(CommentActivity::class.java, started { CommentActivity.start(it) }).setup().get()
        val content = activity.findViewById<EditText>(R.id.et_content)
        // Blank text passes the screen's check; the server refuses it.
        content.setText("   ")
        activity.findViewById<TextView>(R.id.tv_comment_btn).performClick()
        // Passes 0 because no toast was shown earlier in this test.
        awaitToast(activity, 0)
        // The error toast carries the server's 400 status.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("400"))
        assertFalse(activity.isFinishing)
        // The text is left as typed, spaces included.
        assertEquals("   ", content.text.toString())
    }
}
