package api;

import com.android.common_base.bean.ApiResponse;
import com.cc.module_material.bean.CountryInfo;
import com.cc.module_material.bean.IndicatorInfo;
import com.cc.module_material.bean.WallpaperInfo;
import com.dalvano.common_business.bean.ServerConfigBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The calls of the app's server (stubs/server holds a stand-in of it).
 */
public interface SuperWallpaperService {

    /**
     * Paths are relative to the Retrofit base URL, so they must not start with "/".
     */
    @GET("category")
    Observable<ApiResponse<List<IndicatorInfo>>> getIndicatorList(@Query("style") int style);

    /**
     * page counts from 0, and size is the page length.
     */
    @GET("wallpapers")
    Observable<ApiResponse<List<WallpaperInfo>>> getWallpaperList(@Query("style") int style, @Query("typeId") int typeId,
                                                                  @Query("listType") int listType, @Query("page") int page,
                                                                  @Query("size") int size);

    @GET("config")
    Observable<ApiResponse<ServerConfigBean>> getServiceConfig(@Query("ip") String ip);

    /** The country of the asking address, as an IP look-up service tells it. */
    @GET("country")
    Observable<CountryInfo> getCountryInfo();

    /** Posts a comment (a JSON body); the reply's data is the message to show. */
    @POST("comment")
    Observable<ApiResponse<String>> postComment(@Body RequestBody body);
}
