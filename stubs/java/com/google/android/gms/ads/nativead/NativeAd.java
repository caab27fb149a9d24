// Stand-in for the Google Mobile Ads SDK: a plain native ad whose headline is its unit id; it has
// no images, media, rating or other text.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.MediaContent;

public class NativeAd {
  private final String headline;

  public NativeAd(String headline) {
    this.headline = headline;
  }

  public String getHeadline() {
    return headline;
  }

  public String getBody() {
    return null;
  }

  public String getCallToAction() {
    return null;
  }

  public String getStore() {
    return null;
  }

  public String getAdvertiser() {
    return null;
  }

  public Double getStarRating() {
    return null;
  }

  public Image getIcon() {
    return null;
  }

  public MediaContent getMediaContent() {
    return null;
  }

  /**
   * Frees nothing here, unlike the SDK.
   */
  public void destroy() {}

  public abstract static class Image {
    public abstract Drawable getDrawable();
  }

  public interface OnNativeAdLoadedListener {
    void onNativeAdLoaded(NativeAd nativeAd);
  }
}
