/*
 * Holds one lazily built rewarded-video controller in a singleton field and rebuilds it whenever
 * the rewarded position's adv no longer matches the cached controller's codeId. getRewardedAd and
 * its alias currentAd both go through ensureRewardedAdLoaded, which calls the loader lambda to
 * replace the field.
 */
package com.dalvano.module_advertising.util

import app.ads.RewardAdController
import com.android.common_base.CommonBaseApp
import com.dalvano.module_advertising.AdvertisingManager
import com.dalvano.module_advertising.bean.Position
import com.dalvano.module_advertising.rewardedad.google.GoogleRewardedAdapter
import com.dalvano.module_advertising.rewardedad.pangle.PangleRewardedAdapter

/**
 * @msg 激励视频
 */
object RewardedAdManager {
    private var cachedRewardedAd: RewardAdController? = null


    fun getRewardedAd(): RewardAdController? {
        val position: Position =
            AdvertisingManager.getAdModel().getRewardedPosition()
        this.ensureRewardedAdLoaded(
            this.cachedRewardedAd,
            position
        ) { cachedRewardedAd = createRewardedAd(it) }
        return cachedRewardedAd
    }

    /** The rewarded ad shown after a download. */
    fun currentAd(): RewardAdController? = getRewardedAd()

    /**
     * With ads disabled this returns a GoogleRewardedAdapter whatever position.adv says. With ads
     * enabled it picks PangleRewardedAdapter for "csj" and the Google adapter for any other value.
     */
    fun createRewardedAd(position: Position): RewardAdController {
        if (!AdvertisingManager.isEnabled) {
            return createGoogleRewardedAd(position)
        }
        return if ("csj" == position.adv) createPangleRewardedAd(position) else createGoogleRewardedAd(
            position
        )
    }

    fun createGoogleRewardedAd(position: Position): RewardAdController {
        return GoogleRewardedAdapter(CommonBaseApp.context, position)
    }

    fun createPangleRewardedAd(position: Position): RewardAdController {
        return PangleRewardedAdapter(CommonBaseApp.context, position)
    }

    /**
     * For example, a cached controller with codeId "csj" and a position whose adv is also "csj" is
     * kept and handed the new position, while a mismatch or a null cache runs the loader.
     */
    fun ensureRewardedAdLoaded(
        controller: RewardAdController?, position: Position, loader: (Position) -> Unit
    ) {
        if (controller == null) {
            loader(position)
        } else if (controller.codeId != position.adv) {
            loader(position)
        } else {
            controller.setPosition(position)
            // 只有穿山甲广告平台
            if ("csj" == controller.codeId) {
                if (!AdvertisingManager.isEnabled) {
                    AdvertisingManager.onPositionComplete(position)
                    this.ensureRewardedAdLoaded(controller, position, loader) // 重新检查
                }
            }
        }
    }

    /**
     * Passing null forces the next getRewardedAd call to build a new controller.
     */
    fun setRewardedAd(rewardedAd: RewardAdController?) {
        this.cachedRewardedAd = rewardedAd
    }

    // Does nothing; calling it only loads the object
    fun init() {
    }
}
