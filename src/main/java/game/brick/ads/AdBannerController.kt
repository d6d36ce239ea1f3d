package game.brick.ads

import android.app.Activity
import app.log.Log2
import com.google.android.gms.ads.NativeAd
import com.google.android.gms.ads.NativeAdLoader

/**
 * Loads the native ad shown under the game-over screen; nativeAd stays null until one loads.
 */
class AdBannerController(val activity: Activity) {

    var nativeAd: NativeAd? = null

    fun load() {
        NativeAdLoader().load(object : NativeAdLoader.Listener {
            override fun onAdLoaded(ad: NativeAd) {
                nativeAd = ad
            }

            // On failure nativeAd keeps what it held, and the error is only logged.
            override fun onAdFailedToLoad(code: Int) {
                Log2.log("Ads: native ad failed to load: $code")
            }
        })
    }

    fun hide() {
        // Nothing is released when no ad has loaded.
        nativeAd?.release()
        nativeAd = null
    }
}
