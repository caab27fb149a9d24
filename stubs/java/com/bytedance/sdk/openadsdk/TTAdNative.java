// Stand-in for the Pangle SDK: reaches no network. A load answers on the main thread with a plain
// ad made from the slot (its code id as the title, no images, a blank logo), or an error when the
// slot has no code id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import java.util.Collections;
import java.util.List;

public class TTAdNative {
  /** The code the SDK gives a request it cannot serve. */
  private static final int ERROR_CODE_ID = 40006;
  private static final String INVALID = "invalid code id";

  private final Context context;

  TTAdNative(Context context) {
    this.context = context;
  }

  private static void answer(AdSlot adSlot, Runnable onError, Runnable onLoad) {
    // Unlike the Pangle SDK, which requests an ad from its servers, this stub reaches no network
    // and decides only by whether the slot has a code id.
    new Handler(Looper.getMainLooper()).post(() -> {
      String codeId = adSlot.getCodeId();
      if (codeId == null || codeId.isEmpty()) onError.run();
      else onLoad.run();
    });
  }

  public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
    answer(adSlot, () -> listener.onError(ERROR_CODE_ID, INVALID), () -> listener.onFeedAdLoad(
        Collections.singletonList(new FeedAd(adSlot.getCodeId(), new ImageView(context)))));
  }

  public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
    answer(adSlot, () -> listener.onError(ERROR_CODE_ID, INVALID), () -> {
      listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
      listener.onFullScreenVideoCached();
    });
  }

  public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
    answer(adSlot, () -> listener.onError(ERROR_CODE_ID, INVALID), () -> {
      listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot.getCodeId()));
      listener.onRewardVideoCached();
    });
  }

  public interface FeedAdListener {
    void onError(int code, String message);

    void onFeedAdLoad(List<TTFeedAd> ads);
  }

  public interface FullScreenVideoAdListener {
    void onError(int code, String message);

    void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

    void onFullScreenVideoCached();
  }

  public interface RewardVideoAdListener {
    void onError(int code, String message);

    void onRewardVideoAdLoad(TTRewardVideoAd ad);

    void onRewardVideoCached();
  }

  private static class FeedAd implements TTFeedAd {
    private final String title;
    private final View adLogoView;

    FeedAd(String title, View adLogoView) {
      this.title = title;
      this.adLogoView = adLogoView;
    }

    @Override public String getTitle() { return title; }
    @Override public String getDescription() { return null; }
    @Override public String getButtonText() { return null; }
    @Override public TTImage getIcon() { return null; }
    @Override public List<TTImage> getImageList() { return Collections.emptyList(); }
    @Override public View getAdLogoView() { return adLogoView; }

    /**
     * The Pangle SDK watches these views for clicks and reports shows and clicks to the listener;
     * this stub does nothing and never calls the listener.
     */
    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
        List<View> creativeViews, AdInteractionListener listener) {}
  }
}
