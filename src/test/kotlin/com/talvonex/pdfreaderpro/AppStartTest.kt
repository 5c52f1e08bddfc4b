/*
 * Robolectric tests of app start. They cover the launch screen with its tabs and the
 * storage-access request, and the app-open ad that is reloaded each time the app comes back to the
 * foreground.
 */
package com.talvonex.pdfreaderpro

import android.app.AppOpsManager
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import com.google.android.gms.ads.appopen.AppOpenAd
import com.talvonex.pdfreaderpro.ads.AppOpenAdManager
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

class AppStartTest : AppTestBase() {

    @Test
    fun launchShowsHomeWithTabsAndAsksForStorageAccess() {
        // Setting the all-files app-op to errored makes the app see access as denied, so launching
        // must start the system screen that grants it.
        app.getSystemService(AppOpsManager::class.java)!!.setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ERRORED
        )
        launch().use {
            listOf("PDF Reader Pro", "Home", "Bookmarks", "History", "Settings").forEach { assertTrue(it, shows(it)) }
            assertEquals(
                Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                shadowOf(app).nextStartedActivity.action
            )
        }
    }

    @Test
    fun returningToForegroundShowsTheAppOpenAd() {
        launch().use { scenario ->
            fun loads() = ShadowLog.getLogsForTag("AppOpenAd").count { it.msg == "Ad loaded" }
            // Stopping the activity, letting a second of main-looper time pass, then resuming it
            // takes the app to the background and back.
            fun returnToForeground() {
                scenario.moveToState(Lifecycle.State.CREATED)
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
                scenario.moveToState(Lifecycle.State.RESUMED)
                ShadowLooper.idleMainLooper()
            }
            // Ads load asynchronously and loads are counted by their log line, so this waits for
            // the first one.
            compose.waitUntil { loads() > 0 }
            val before = loads()
            returnToForeground()
            // The shown ad is dropped once dismissed, and the next one is loaded.
            assertEquals(before + 1, loads())
            // An ad that fails to show, here one shown once already, is dropped too.
            val ad = AppOpenAdManager::class.java.getDeclaredField("appOpenAd").apply { isAccessible = true }
                .get(app.appOpenAdManager) as AppOpenAd
            scenario.onActivity { ad.show(it) }
            returnToForeground()
            assertEquals(before + 2, loads())
        }
    }
}
