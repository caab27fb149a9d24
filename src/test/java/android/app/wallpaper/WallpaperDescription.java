package android.app.wallpaper;

/**
 * Test-only stand-in for the SDK 36 class of this name: Robolectric 4.18.1's ShadowWallpaperManager
 * names it in its method signatures, so on the SDK 35 host WallpaperManager cannot load without it.
 */
public final class WallpaperDescription {
}
