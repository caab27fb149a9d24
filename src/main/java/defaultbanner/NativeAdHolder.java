package defaultbanner;

import android.app.Activity;
import android.content.Context;
import app.ads.BannerAdController;
import com.dalvano.module_advertising.AdvertisingManager;
import com.dalvano.module_advertising.bean.Position;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The Google native ad of a banner slot; the screen that shows it takes the ad and renders it.
 */
public class NativeAdHolder extends BannerAdController {
  private final Context context;
  private Position position;
  private String codeId = "google";
  private NativeAd nativeAd;
  /** False while a load is in flight. */
  private boolean idle = true;
  /** Run when the load in flight ends with an ad; the latest caller's block wins. */
  private Function0<Unit> onLoad;

  public NativeAdHolder(Context context, Position position) {
    this.context = context;
    this.position = position;
  }

  public NativeAd getNativeAd() {
    return nativeAd;
  }

  public void setNativeAd(NativeAd nativeAd) {
    this.nativeAd = nativeAd;
  }

  @Override
  public String getCodeId() {
    return codeId;
  }

  @Override
  public void setCodeId(String codeId) {
    this.codeId = codeId;
  }

  @Override
  public void setPosition(Position position) {
    this.position = position;
  }

  @Override
  public boolean isLoaded() {
    // This is true whenever no load is in flight, not only when an ad is held. isShowing reports a
    // held ad.
    return idle;
  }

  /** True while a loaded ad waits to be taken. */
  @Override
  public boolean isShowing() {
    return nativeAd != null;
  }

  @Override
  public void setIdle(boolean idle) {
    this.idle = idle;
  }

  @Override
  public void load(Function0<Unit> callback) {
    onLoad = callback;
    // A call during a load only replaces onLoad. The load in flight runs the latest block, and no
    // second request is made.
    if (!idle) return;
    setIdle(false);
    new AdLoader.Builder(context, position.getPos_id())
        .forNativeAd(ad -> {
          // idle is cleared first so the block may start a new load. The new ad replaces any
          // earlier one.
          setIdle(true);
          nativeAd = ad;
          // Runs the block of the latest load call, which may not be the call that started this
          // request.
          onLoad.invoke();
        })
        .withAdListener(new AdListener() {
          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
            // A failed load runs no block and keeps any earlier ad.
            setIdle(true);
          }
        })
        .build()
        .loadAd(new AdRequest.Builder().build());
  }

  @Override
  public void show(Activity activity) {
    // This only reports the position as done. The screen renders the ad through getNativeAd.
    AdvertisingManager.INSTANCE.onPositionComplete(position);
  }

  @Override
  public void show(Activity activity, Function0<Unit> callback) {
    show(activity);
    // The block runs right after the report, since nothing here waits for the ad to close.
    callback.invoke();
  }
}
