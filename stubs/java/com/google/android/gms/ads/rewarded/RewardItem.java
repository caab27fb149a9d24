// Stand-in for the Google Mobile Ads SDK: the reward a rewarded ad grants (the project reads none
// of its fields).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {}
