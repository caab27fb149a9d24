// Stand-in for the Pangle SDK: reaches no network; init reports success on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
  private static final TTAdManager adManager = new TTAdManager();

  private TTAdSdk() {}

  public static void init(Context context, TTAdConfig config, InitCallback callback) {
    // The config is ignored and fail is never called, unlike the SDK.
    new Handler(Looper.getMainLooper()).post(callback::success);
  }

  public static TTAdManager getAdManager() {
    return adManager;
  }

  public interface InitCallback {
    void success();

    void fail(int code, String msg);
  }
}
