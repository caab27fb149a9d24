/*
 * Checks GLWallpaperService's video wallpaper under Robolectric. ShadowMediaPlayer is told the
 * video path holds 1000 ms of media, and each MediaPlayer the service creates is collected in
 * players, so a test can assert exactly one was made and check its state. visibleEngine creates
 * the service's engine and gives it a surface and visibility; ShadowEngine lets the preview field
 * decide whether that engine is a preview. The last test checks
 * WallpaperManage.isLiveWallpaperRunning against the current wallpaper component.
 */
package xyz.vallano.livewallpaper

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.media.MediaPlayer
import android.service.wallpaper.WallpaperService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource

/**
 * Read by ShadowEngine's isPreview() and set back to false before each test.
 */
private var preview = false

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [GLWallpaperServiceTest.ShadowEngine::class])
class GLWallpaperServiceTest {
    // Robolectric attaches no engine wrapper, which isPreview() reads
    @Implements(WallpaperService.Engine::class)
    class ShadowEngine {
        @Implementation
        fun isPreview() = preview
    }

    /**
     * Registered with ShadowMediaPlayer in setUp and given to the service as the video file.
     */
    private val path = "/data/video.mp4"
    private val players = mutableListOf<MediaPlayer>()

    @Before
    fun setUp() {
        preview = false
        // Duration 1000 ms with no preparation delay, so prepare finishes at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), MediaInfo(1000, 0))
        // Every MediaPlayer created after this is added to players.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
    }

    /**
     * The engine is made visible only after its surface exists, as a wallpaper host would.
     */
    private fun visibleEngine(): WallpaperService.Engine {
        val engine = Robolectric.setupService(GLWallpaperService::class.java).onCreateEngine()
        engine.onSurfaceCreated(engine.surfaceHolder)
        engine.onVisibilityChanged(true)
        return engine
    }

    private fun assertPlaying(player: MediaPlayer) {
        val shadow = shadowOf(player)
        assertEquals(State.STARTED, shadow.state)
        assertEquals(DataSource.toDataSource(path), shadow.dataSource)
        assertTrue(player.isLooping)
        // Both volumes sum to zero, so the video plays muted.
        assertEquals(0f, shadow.leftVolume + shadow.rightVolume, 0f)
    }

    @Test
    fun videoOpensChooserForServiceAndSaveMakesItCurrent() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        GLWallpaperService.startNewWallpaper(activity, path)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.intent.action)
        assertEquals(
            ComponentName(activity, GLWallpaperService::class.java),
            started.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)
        )
        // The chooser is started for a result with request code 1.
        assertEquals(1, started.requestCode)

        val engine = visibleEngine()
        assertTrue(players.isEmpty()) // kept, not yet the current wallpaper
        engine.onVisibilityChanged(false)
        // Hidden, saved, then shown again: only the new visibility makes the saved video play.
        GLWallpaperService.saveNewWallpaper(activity)
        engine.onVisibilityChanged(true)
        assertPlaying(players.single())
    }

    @Test
    fun previewEnginePlaysKeptFileOnSurfaceAndReleasesWhenHidden() {
        preview = true
        GLWallpaperService.startNewWallpaper(Robolectric.buildActivity(Activity::class.java).get(), path)
        val engine = visibleEngine()
        assertPlaying(players.single())
        engine.onVisibilityChanged(false)
        // Hiding a preview engine releases the player, which leaves it in State.END.
        assertEquals(State.END, shadowOf(players.single()).state)
    }

    @Test
    fun liveWallpaperRunningOnlyForThisPackage() {
        val app = RuntimeEnvironment.getApplication()
        // Without a wallpaper component set, nothing counts as running.
        assertFalse(WallpaperManage.isLiveWallpaperRunning(app, app.packageName))
        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT)
        WallpaperManager.getInstance(app).setWallpaperComponent(ComponentName(app, GLWallpaperService::class.java))
        assertTrue(WallpaperManage.isLiveWallpaperRunning(app, app.packageName))
        // The running component belongs to this package, so another package name gives false.
        assertFalse(WallpaperManage.isLiveWallpaperRunning(app, "other.app"))
    }
}
