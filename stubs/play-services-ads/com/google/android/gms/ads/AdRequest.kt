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

/**
 * A full-screen ad that is shown and at once closed again, reporting both to its callback. As in
 * the SDK, an ad shows once: a second show reports a failure instead.
 */
abstract class FullScreenAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var shown = false

    fun show(activity: android.app.Activity) {
        if (shown) {
            fullScreenContentCallback?.onAdFailedToShowFullScreenContent(AdError(1, "The ad has already been shown."))
            return
        }
        shown = true
        fullScreenContentCallback?.onAdShowedFullScreenContent()
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }
}

/** Every load succeeds: the new ad reaches onLoaded on the main thread. */
internal fun <T> deliverAd(ad: T, onLoaded: (T) -> Unit) {
    android.os.Handler(android.os.Looper.getMainLooper()).post { onLoaded(ad) }
}
