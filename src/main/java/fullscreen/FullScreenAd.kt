package fullscreen

import android.app.Activity
import android.content.Context
import app.ads.AdEventListener
import app.ads.InterstitialAdController
import app.ads.SplashAdController
import com.dalvano.module_advertising.bean.Position
import com.dalvano.module_advertising.util.InterstitialAdManager

/**
 * The full-screen (splash) ad of a position: the interstitial of the network the interstitial
 * manager picks for it, so its listener is that ad's listener.
 */
class FullScreenAd(context: Context, position: Position) : InterstitialAdController() {

    /**
     * The ad is chosen once, when this object is made. Every member below forwards to it, so all
     * state lives in that ad.
     */
    private val ad: SplashAdController = InterstitialAdManager.createAdFor(position)

    override val isLoaded: Boolean
        get() = ad.isLoaded

    override val isShowing: Boolean
        get() = ad.isShowing

    override var listener: AdEventListener?
        get() = ad.listener
        set(value) {
            // The listener is stored on the wrapped ad, so reading it back returns that ad's
            // listener.
            ad.listener = value
        }

    override fun load() = ad.load()

    override fun show(activity: Activity, block: () -> Unit) = ad.show(activity, block)

    override fun setIdle(idle: Boolean) = ad.setIdle(idle)
}
