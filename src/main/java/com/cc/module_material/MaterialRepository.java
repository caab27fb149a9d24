package com.cc.module_material;

import com.android.common_base.bean.ApiResponse;
import com.cc.module_material.bean.CountryInfo;
import com.cc.module_material.bean.IndicatorInfo;
import com.cc.module_material.bean.WallpaperInfo;
import com.cc.module_material.http.RetrofitClient;
import com.dalvano.common_business.bean.ServerConfigBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import api.SuperWallpaperService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's data: requests to its server (run on the io scheduler, answered on the main thread),
 * the categories and wallpapers loaded so far, and the built-in wallpapers.
 */
public class MaterialRepository {

    /**
     * Page n holds items n*10 to n*10+9, so page 2 is 20..29.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Public and replaced whole by the setter; readers may hold an older list.
     */
    public static List<IndicatorInfo> indicatorInfoList = new ArrayList<>();
    /** The wallpapers of the result page: the built-in ones until the first category's first page is loaded. */
    public static List<WallpaperInfo> wallpaperList = new ArrayList<>();

    private static SuperWallpaperService service() {
        return RetrofitClient.createService(SuperWallpaperService.class);
    }

    private static <T> Observable<T> schedule(Observable<T> request) {
        // The network call runs on io and results arrive on the main thread; nothing is sent until
        // something subscribes.
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The categories of a style (MaterialConstants.typeImage: images, typeVideo: videos). */
    public static Observable<ApiResponse<List<IndicatorInfo>>> getIndicatorList(int style) {
        return schedule(service().getIndicatorList(style));
    }

    /** A page (from 0) of the wallpapers of a style in a category, or of all (listType tagAll). */
    public static Observable<ApiResponse<List<WallpaperInfo>>> getWallpaperListPage(int style, int typeId, int listType, int page) {
        return schedule(service().getWallpaperList(style, typeId, listType, page, PAGE_SIZE));
    }

    public static Observable<ApiResponse<ServerConfigBean>> getServiceConfig(String ip) {
        return schedule(service().getServiceConfig(ip));
    }

    public static Observable<CountryInfo> getCountryInfo() {
        return schedule(service().getCountryInfo());
    }

    public static List<IndicatorInfo> getIndicatorInfoList() {
        return indicatorInfoList;
    }

    public static void setIndicatorInfoList(List<IndicatorInfo> list) {
        // Keeps the caller's list itself, so later changes by the caller show here.
        indicatorInfoList = list;
    }

    public static List<WallpaperInfo> getWallpaperList() {
        return wallpaperList;
    }

    /** Drawable ids of the wallpapers that ship with the app. */
    public static List<Integer> getMaterialIds() {
        // Arrays.asList is fixed-size: add and remove throw.
        return Arrays.asList(R.drawable.img_builtin_wallpaper_1, R.drawable.img_builtin_wallpaper_2,
                R.drawable.img_builtin_wallpaper_3, R.drawable.img_builtin_wallpaper_4);
    }
}
