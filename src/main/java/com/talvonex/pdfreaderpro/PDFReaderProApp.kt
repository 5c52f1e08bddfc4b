/*
 * Application subclass that publishes itself through the static instance, offers a database built
 * lazily from that instance, and starts Mobile Ads at launch. The ad managers are created inside
 * the initialization callback, or directly if initialize throws. appOpenAdManager stays unset
 * until then, and reading it earlier throws.
 */
package com.talvonex.pdfreaderpro

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.google.android.gms.ads.MobileAds
import com.talvonex.pdfreaderpro.ads.AdManager
import com.talvonex.pdfreaderpro.ads.AppOpenAdManager
import com.talvonex.pdfreaderpro.data.local.AppDatabase

class PDFReaderProApp : Application() {

    lateinit var appOpenAdManager: AppOpenAdManager
        private set

    companion object {
        lateinit var instance: PDFReaderProApp
            private set

        /**
         * Built on first access and then reused; touching it before onCreate has assigned instance
         * throws, because instance is lateinit.
         */
        val database: AppDatabase by lazy {
            AppDatabase.getInstance(instance)
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        initAdMob()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    private fun initAdMob() {
        try {
            MobileAds.initialize(this) {
                // AdMob нийлсэний дараа ad managers эхлүүлнэ
                AdManager.preloadInterstitial(this)
                appOpenAdManager = AppOpenAdManager(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // AdMob эхлүүлэхэд алдаа гарсан ч app open ad manager үүсгэнэ
            try {
                appOpenAdManager = AppOpenAdManager(this)
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }
}
