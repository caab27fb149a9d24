// Stand-in for the Google Mobile Ads SDK: events of an AdLoader's load.
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdLoaded() {}

  public void onAdFailedToLoad(LoadAdError loadAdError) {}

  public void onAdOpened() {}

  public void onAdClicked() {}
}
