/*
 * Plays a video file as a muted, looping live wallpaper. startNewWallpaper stores the chosen path
 * under the new key and opens the chooser for this service. The chooser's preview engine plays
 * that path, and saveNewWallpaper copies it to the current key, which the set wallpaper plays.
 * Each engine opens its MediaPlayer when visible with a surface, and releases it when hidden, on
 * surface loss or on destroy.
 */
package xyz.vallano.livewallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.IOException;

/** Live wallpaper that plays the chosen video file, looping and muted. */
public class GLWallpaperService extends WallpaperService {
    /**
     * The static helpers and every engine share these keys in one private preferences file.
     */
    private static final String PREFS = "live_wallpaper";
    private static final String KEY_NEW = "new_wallpaper";
    private static final String KEY_CURRENT = "current_wallpaper";

    /** Keeps the file and opens the system's live wallpaper chooser for this service (request 1). */
    public static void startNewWallpaper(Activity activity, String filePath) {
        prefs(activity).edit().putString(KEY_NEW, filePath).apply();
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity, GLWallpaperService.class));
        activity.startActivityForResult(intent, 1);
    }

    /** Makes the kept file the one the wallpaper plays. */
    public static void saveNewWallpaper(Context context) {
        SharedPreferences prefs = prefs(context);
        // commit writes before returning; if no new path was kept, storing null removes the
        // current key, so play then finds no path and does nothing.
        prefs.edit().putString(KEY_CURRENT, prefs.getString(KEY_NEW, null)).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {
        private SurfaceHolder holder;
        private MediaPlayer player;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            this.holder = holder;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                play();
            } else {
                release();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            release();
            // Cleared so that a later visible event with no new surface returns early in play.
            this.holder = null;
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            release();
            super.onDestroy();
        }

        // The chooser's preview shows the kept file, the set wallpaper the current one.
        private void play() {
            String path = prefs(GLWallpaperService.this).getString(isPreview() ? KEY_NEW : KEY_CURRENT, null);
            // The player check keeps a repeated visible event from opening a second player over
            // the first; with no surface or no path there is nothing to play.
            if (player != null || holder == null || path == null) {
                return;
            }
            player = new MediaPlayer();
            try {
                player.setSurface(holder.getSurface());
                player.setDataSource(path);
                player.setLooping(true);
                player.setVolume(0f, 0f);
                player.prepare();
                player.start();
            } catch (IOException e) {
                e.printStackTrace();
                // The half-built player is released so that the next visible event can try again.
                release();
            }
        }

        private void release() {
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }
}
