// Stand-in for the Google Mobile Ads SDK: reaches no network; a load answers on the main thread
// (an ad for any unit id, a failure without one), and show() reports shown, the reward, then
// dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
  private FullScreenContentCallback fullScreenContentCallback;

  private RewardedAd() {}

  public static void load(Context context, String adUnitId, AdRequest adRequest,
      RewardedAdLoadCallback callback) {
    new Handler(Looper.getMainLooper()).post(() -> {
      LoadAdError error = LoadAdError.check(adUnitId);
      if (error != null) callback.onAdFailedToLoad(error);
      else callback.onAdLoaded(new RewardedAd());
    });
  }

  public FullScreenContentCallback getFullScreenContentCallback() {
    return fullScreenContentCallback;
  }

  public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    this.fullScreenContentCallback = callback;
  }

  public void show(Activity activity, OnUserEarnedRewardListener listener) {
    new Handler(Looper.getMainLooper()).post(() -> {
      FullScreenContentCallback callback = fullScreenContentCallback;
      if (callback != null) callback.onAdShowedFullScreenContent();
      listener.onUserEarnedReward(new RewardItem() {});
      if (callback != null) callback.onAdDismissedFullScreenContent();
    });
  }
}
