// Stand-in for the Google Mobile Ads SDK: reaches no network; a load answers on the main thread
// with a plain native ad whose headline is the unit id, or fails when there is no unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
  private final Builder builder;

  private AdLoader(Builder builder) {
    this.builder = builder;
  }

  public void loadAd(AdRequest adRequest) {
    new Handler(Looper.getMainLooper()).post(() -> {
      LoadAdError error = LoadAdError.check(builder.adUnitId);
      if (error != null) {
        if (builder.adListener != null) builder.adListener.onAdFailedToLoad(error);
        return;
      }
      if (builder.nativeAdLoadedListener != null) {
        builder.nativeAdLoadedListener.onNativeAdLoaded(new NativeAd(builder.adUnitId));
      }
      if (builder.adListener != null) builder.adListener.onAdLoaded();
    });
  }

  public static class Builder {
    private final String adUnitId;
    private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
    private AdListener adListener;

    public Builder(Context context, String adUnitId) {
      this.adUnitId = adUnitId;
    }

    public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
      this.nativeAdLoadedListener = listener;
      return this;
    }

    public Builder withAdListener(AdListener listener) {
      this.adListener = listener;
      return this;
    }

    /**
     * The options are dropped, unlike the SDK.
     */
    public Builder withNativeAdOptions(NativeAdOptions options) {
      return this;
    }

    public AdLoader build() {
      return new AdLoader(this);
    }
  }
}
