// Stand-in for the Pangle SDK: showing it reports shown, then closed, on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTFullScreenVideoAd {
  private FullScreenVideoAdInteractionListener listener;

  TTFullScreenVideoAd() {}

  public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
    this.listener = listener;
  }

  public void showFullScreenVideoAd(Activity activity) {
    // Unlike Pangle, this stub plays no video and reports the events at once.
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listener == null) return;
      listener.onAdShow();
      listener.onVideoComplete();
      listener.onAdClose();
    });
  }

  public interface FullScreenVideoAdInteractionListener {
    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onSkippedVideo();
  }
}
