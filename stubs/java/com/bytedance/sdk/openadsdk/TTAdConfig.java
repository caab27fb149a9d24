// Stand-in for the Pangle SDK: the app's settings for init; the stand-in keeps none of them.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
  private TTAdConfig() {}

  public static class Builder {
    public Builder appId(String appId) {
      return this;
    }

    public Builder supportMultiProcess(boolean support) {
      return this;
    }

    public Builder coppa(int coppa) {
      return this;
    }

    public TTAdConfig build() {
      return new TTAdConfig();
    }
  }
}
