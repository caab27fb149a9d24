// Stand-in for the Google Mobile Ads SDK: reaches no network; a load answers on the main thread
// (an ad for any unit id, a failure without one), and show() reports shown, then dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
  private FullScreenContentCallback fullScreenContentCallback;

  private InterstitialAd() {}

  public static void load(Context context, String adUnitId, AdRequest adRequest,
      InterstitialAdLoadCallback callback) {
    new Handler(Looper.getMainLooper()).post(() -> {
      LoadAdError error = LoadAdError.check(adUnitId);
      if (error != null) callback.onAdFailedToLoad(error);
      else callback.onAdLoaded(new InterstitialAd());
    });
  }

  public FullScreenContentCallback getFullScreenContentCallback() {
    return fullScreenContentCallback;
  }

  public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    this.fullScreenContentCallback = callback;
  }

  /**
   * Nothing is drawn and the activity is ignored, unlike the SDK.
   */
  public void show(Activity activity) {
    new Handler(Looper.getMainLooper()).post(() -> {
      FullScreenContentCallback callback = fullScreenContentCallback;
      if (callback == null) return;
      callback.onAdShowedFullScreenContent();
      callback.onAdDismissedFullScreenContent();
    });
  }
}
