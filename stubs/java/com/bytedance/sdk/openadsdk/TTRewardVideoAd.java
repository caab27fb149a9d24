// Stand-in for the Pangle SDK: showing it reports shown, the reward, then closed, on the main
// thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
  private final String codeId;
  private RewardAdInteractionListener listener;

  TTRewardVideoAd(String codeId) {
    this.codeId = codeId;
  }

  public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
    this.listener = listener;
  }

  public void showRewardVideoAd(Activity activity) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listener == null) return;
      listener.onAdShow();
      listener.onVideoComplete();
      // Plays no video, unlike Pangle, and always reports a verified reward of 1 named by the code
      // id.
      listener.onRewardVerify(true, 1, codeId, 0, "");
      listener.onAdClose();
    });
  }

  public interface RewardAdInteractionListener {
    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode,
        String errorMsg);

    void onSkippedVideo();
  }
}
