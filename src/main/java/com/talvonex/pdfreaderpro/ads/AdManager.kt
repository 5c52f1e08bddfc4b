/*
 * Keeps up to two preloaded interstitial ads, one per unit ID, and shows one when a PDF is opened,
 * handing control back through onDone once the ad is gone or cannot be shown. preloadInterstitial
 * fills whichever slot is empty. showInterstitialOnPdfOpen takes slot 1 first, else slot 2, and
 * its full-screen callback empties slots and preloads again after the ad closes or fails.
 * isInterstitialShowing is set once an ad is on screen and makes a second call skip straight to
 * onDone.
 */
package com.talvonex.pdfreaderpro.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

object AdManager {
    private const val TAG = "AdManager"

    const val APP_OPEN_ID      = "YOUR_APP_OPEN_AD_UNIT_ID"
    const val INTERSTITIAL_ID_1 = "YOUR_INTERSTITIAL_AD_UNIT_ID_1"
    const val INTERSTITIAL_ID_2 = "YOUR_INTERSTITIAL_AD_UNIT_ID_2"

    private var interstitialAd1: InterstitialAd? = null
    private var interstitialAd2: InterstitialAd? = null
    private var isInterstitialShowing = false

    fun preloadInterstitial(context: Context) {
        loadAd1(context)
        loadAd2(context)
    }

    private fun loadAd1(context: Context) {
        // Only an already loaded ad stops a new request; while a load is still running the slot is
        // null, so another call requests again.
        if (interstitialAd1 != null) return
        InterstitialAd.load(context, INTERSTITIAL_ID_1,
            AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) { interstitialAd1 = ad }
            override fun onAdFailedToLoad(e: LoadAdError) {
                Log.w(TAG, "Int1 failed: ${e.message}"); interstitialAd1 = null
            }
        })
    }

    private fun loadAd2(context: Context) {
        if (interstitialAd2 != null) return
        InterstitialAd.load(context, INTERSTITIAL_ID_2,
            AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) { interstitialAd2 = ad }
            override fun onAdFailedToLoad(e: LoadAdError) {
                Log.w(TAG, "Int2 failed: ${e.message}"); interstitialAd2 = null
            }
        })
    }

    // PDF нээхэд дуудна — interstitial харуулж, хаагдсаны дараа onDone дуудна
    // Яг нэг удаа л show хийнэ, хоёр удаа show хийхгүй
    fun showInterstitialOnPdfOpen(activity: Activity, onDone: () -> Unit) {
        if (isInterstitialShowing) {
            onDone()
            return
        }

        // Гол ad сонгох — ID1 байвал ID1, үгүй бол ID2
        val ad = interstitialAd1 ?: interstitialAd2
        // With nothing loaded the caller continues at once, and both slots are asked to load for
        // the next PDF.
        if (ad == null) {
            onDone()
            preloadInterstitial(activity)
            return
        }

        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                isInterstitialShowing = false
                // Both slots are cleared here, not only the one shown, so the following preload
                // requests fresh ads for both IDs.
                interstitialAd1 = null
                interstitialAd2 = null
                preloadInterstitial(activity)
                onDone()
            }
            override fun onAdFailedToShowFullScreenContent(e: AdError) {
                // A failed show spends the ad: its slot is emptied and filled again.
                isInterstitialShowing = false
                // Reference comparison finds the slot that held this ad; the other slot keeps its
                // loaded ad.
                if (interstitialAd1 === ad) interstitialAd1 = null
                if (interstitialAd2 === ad) interstitialAd2 = null
                preloadInterstitial(activity)
                onDone()
            }
            override fun onAdShowedFullScreenContent() {
                // Set only when the ad is actually on screen, not when show is called, so a call
                // made between show and this callback still proceeds.
                isInterstitialShowing = true
            }
        }

        try {
            ad.show(activity)
        } catch (e: Exception) {
            Log.e(TAG, "show interstitial error: ${e.message}")
            // If show throws, the ad stays in its slot for the next call and the caller still
            // continues.
            onDone()
        }
    }
}
