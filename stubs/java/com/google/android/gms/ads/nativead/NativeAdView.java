// Stand-in for the Google Mobile Ads SDK: the container that holds a native ad and its asset views.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
  private View headlineView;
  private View bodyView;
  private View callToActionView;
  private View storeView;
  private View advertiserView;
  private MediaView mediaView;

  public NativeAdView(Context context) {
    super(context);
  }

  public NativeAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public View getHeadlineView() { return headlineView; }
  public void setHeadlineView(View view) { headlineView = view; }
  public View getBodyView() { return bodyView; }
  public void setBodyView(View view) { bodyView = view; }
  public View getCallToActionView() { return callToActionView; }
  public void setCallToActionView(View view) { callToActionView = view; }
  public View getStoreView() { return storeView; }
  public void setStoreView(View view) { storeView = view; }
  public View getAdvertiserView() { return advertiserView; }
  public void setAdvertiserView(View view) { advertiserView = view; }
  public MediaView getMediaView() { return mediaView; }
  public void setMediaView(MediaView view) { mediaView = view; }

  /** The real SDK starts tracking impressions and clicks here; the stand-in tracks nothing. */
  public void setNativeAd(NativeAd nativeAd) {}
}
