// Stand-in for the Pangle SDK: the assets of a native ad and the views it watches for clicks.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;
import java.util.List;

public interface TTNativeAd {
  String getTitle();

  String getDescription();

  String getButtonText();

  TTImage getIcon();

  List<TTImage> getImageList();

  View getAdLogoView();

  void registerViewForInteraction(ViewGroup container, List<View> clickViews,
      List<View> creativeViews, AdInteractionListener listener);

  interface AdInteractionListener {
    void onAdClicked(View view, TTNativeAd ad);

    void onAdCreativeClick(View view, TTNativeAd ad);

    void onAdShow(TTNativeAd ad);
  }
}
