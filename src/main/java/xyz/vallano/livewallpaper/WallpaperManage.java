package xyz.vallano.livewallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;

public class WallpaperManage {
    /** Whether the live wallpaper in use belongs to the given package. */
    public static boolean isLiveWallpaperRunning(Context context, String packageName) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        // A static wallpaper gives null info, so that case returns false.
        return info != null && info.getPackageName().equals(packageName);
    }
}
