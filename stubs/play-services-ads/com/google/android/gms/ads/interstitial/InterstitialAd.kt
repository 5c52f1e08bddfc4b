// Stand-in for the Google Mobile Ads SDK (not served by any registry here): no network, nothing drawn.
package com.google.android.gms.ads.interstitial

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.deliverAd

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(ad: InterstitialAd) {}
    open fun onAdFailedToLoad(e: LoadAdError) {}
}

abstract class InterstitialAd : FullScreenAd() {
    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            deliverAd(object : InterstitialAd() {}, callback::onAdLoaded)
        }
    }
}
