// Stand-in for the Pangle SDK: a native ad of a feed.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {}
