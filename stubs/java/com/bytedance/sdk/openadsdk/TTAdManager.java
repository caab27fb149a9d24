// Stand-in for the Pangle SDK: hands out the loader of ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
  TTAdManager() {}

  public TTAdNative createAdNative(Context context) {
    return new TTAdNative(context);
  }
}
