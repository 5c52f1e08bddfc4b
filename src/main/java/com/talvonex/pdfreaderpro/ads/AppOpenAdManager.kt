/*
 * Loads one app-open ad and shows it when the app as a whole comes back to the foreground. On
 * construction it registers for per-activity callbacks and for the process lifecycle. The activity
 * callbacks remember the last started or resumed activity, and the process-level onStart shows the
 * ad over that activity. isLoadingAd keeps loads to one at a time, and the show callbacks drop a
 * used or failed ad and request the next.
 */
package com.talvonex.pdfreaderpro.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenAdManager(private val application: Application) :
    DefaultLifecycleObserver,
    Application.ActivityLifecycleCallbacks {

    private var appOpenAd: AppOpenAd? = null
    private var isLoadingAd = false
    private var isShowingAd = false
    private var currentActivity: Activity? = null

    /**
     * Each new instance registers its own callbacks and starts loading immediately.
     */
    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        loadAd()
    }

    private fun loadAd() {
        // Returns while a load is running or an ad is already held, so at most one ad is requested
        // or kept at a time.
        if (isLoadingAd || isAdAvailable()) return
        isLoadingAd = true
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            application,
            AdManager.APP_OPEN_ID,
            request,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    isLoadingAd = false
                    Log.d("AppOpenAd", "Ad loaded")
                }
                override fun onAdFailedToLoad(e: LoadAdError) {
                    isLoadingAd = false
                    Log.w("AppOpenAd", "Ad failed: ${e.message}")
                }
            }
        )
    }

    fun showAdIfAvailable(activity: Activity) {
        // While an ad is on screen or none is held, this only tries to load and leaves the current
        // screen alone.
        if (isShowingAd || !isAdAvailable()) {
            loadAd()
            return
        }

        appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                appOpenAd = null
                isShowingAd = false
                loadAd()
            }
            override fun onAdFailedToShowFullScreenContent(e: AdError) {
                // A failed show spends the ad too; dropping it lets loadAd request a new one.
                appOpenAd = null
                isShowingAd = false
                loadAd()
            }
            override fun onAdShowedFullScreenContent() {
                isShowingAd = true
            }
        }

        try {
            appOpenAd?.show(activity)
        } catch (e: Exception) {
            Log.e("AppOpenAd", "show error: ${e.message}")
        }
    }

    /**
     * Process-level onStart fires when the app returns from the background, not on each change
     * between activities. If no activity is tracked, nothing is shown.
     */
    override fun onStart(owner: LifecycleOwner) {
        currentActivity?.let { showAdIfAvailable(it) }
    }

    private fun isAdAvailable() = appOpenAd != null

    override fun onActivityCreated(a: Activity, s: Bundle?) {}
    /**
     * Both started and resumed update the target, so the ad appears over whichever activity came
     * to the front last.
     */
    override fun onActivityStarted(a: Activity) { currentActivity = a }
    override fun onActivityResumed(a: Activity) { currentActivity = a }
    override fun onActivityStopped(a: Activity) {}
    override fun onActivitySaveInstanceState(a: Activity, o: Bundle) {}
    /**
     * Cleared only when the destroyed activity is the tracked one, so a destroyed activity is not
     * kept as the place to show an ad.
     */
    override fun onActivityDestroyed(a: Activity) { if (currentActivity == a) currentActivity = null }
    override fun onActivityPaused(a: Activity) {}
}
