// Stand-in for the Google Mobile Ads SDK: an ad's media; the stand-in's ads carry none.
package com.google.android.gms.ads;

public interface MediaContent {}
