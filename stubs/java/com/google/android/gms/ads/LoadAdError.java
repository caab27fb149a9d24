// Stand-in for the Google Mobile Ads SDK: the error a failed load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
  public LoadAdError(int code, String message) {
    super(code, message);
  }

  /** Not in the SDK: the stand-in's one failure, a load without a unit id (code 1, invalid request). */
  public static LoadAdError check(String adUnitId) {
    return adUnitId == null || adUnitId.isEmpty() ? new LoadAdError(1, "Invalid ad unit id") : null;
  }
}
