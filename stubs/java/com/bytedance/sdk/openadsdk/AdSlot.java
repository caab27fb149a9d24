// Stand-in for the Pangle SDK: a request for the ad of one slot (code id).
package com.bytedance.sdk.openadsdk;

public class AdSlot {
  private final String codeId;

  private AdSlot(String codeId) {
    this.codeId = codeId;
  }

  public String getCodeId() {
    return codeId;
  }

  public static class Builder {
    private String codeId;

    public Builder setCodeId(String codeId) {
      this.codeId = codeId;
      return this;
    }

    public AdSlot build() {
      return new AdSlot(codeId);
    }
  }
}
