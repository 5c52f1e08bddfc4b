// Stand-in for the Google Mobile Ads SDK (not served by any registry here): no network, nothing drawn.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

/** A full-screen ad that is shown and at once closed again, reporting both to its callback. */
abstract class FullScreenAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: android.app.Activity) {
        fullScreenContentCallback?.onAdShowedFullScreenContent()
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }
}

/** Every load succeeds: the new ad reaches onLoaded on the main thread. */
internal fun <T> deliverAd(ad: T, onLoaded: (T) -> Unit) {
    android.os.Handler(android.os.Looper.getMainLooper()).post { onLoaded(ad) }
}
