/*
 * Drives the whole app through the AppTestBase helpers: each test opens the activity inside use,
 * so it is closed at the end, then taps nodes by label and waits for text. Results are checked on
 * screen, in stored data read through a fresh PdfRepository, in the cache folder, or in the
 * intents the app starts, which Robolectric's shadow application queues.
 */
package com.talvonex.pdfreaderpro

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.compose.ui.test.performScrollTo
import com.talvonex.pdfreaderpro.data.repository.PdfRepository
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ScreensTest : AppTestBase() {

    /**
     * Each call removes the oldest queued started intent, so calls must follow the order of the
     * taps that started them.
     */
    private fun next(): Intent = shadowOf(app).nextStartedActivity

    /**
     * Settings rows can lie below the visible part of the list, so the row is scrolled into view
     * before the tap.
     */
    private fun tapSetting(label: String) {
        waitFor(label)
        node(label).performScrollTo()
        tap(label)
    }

    @Test
    fun bottomTabsSwitchScreens() {
        launch().use {
            tap("Bookmarks"); waitFor("No bookmarks yet")
            tap("History"); waitFor("No history yet")
            tap("Settings"); waitFor("Appearance")
            tap("Home"); waitFor("PDF Reader Pro")
        }
    }

    @Test
    fun bookmarksListFavouritesOpenThemAndRemoveThem() {
        pdf("alpha.pdf"); pdf("beta.pdf")
        launch().use {
            waitFor("beta.pdf")
            runBlocking {
                val repo = PdfRepository(app)
                // Marks alpha.pdf as a favourite straight in storage; single fails unless exactly
                // one listed file has that name.
                repo.toggleFavorite(repo.allPdfs.first().single { it.name == "alpha.pdf" })
            }
            tap("Bookmarks")
            waitFor("alpha.pdf")
            assertFalse(shows("beta.pdf"))
            tap("alpha.pdf")
            waitFor("1 / 3")
            tap("返回")
            tap("Remove from bookmarks")
            waitFor("No bookmarks yet")
        }
    }

    @Test
    fun historyListsNewestFirstOncePerPathOpensAndClears() {
        pdf("alpha.pdf"); pdf("beta.pdf", 2)
        launch().use {
            // Opens alpha, beta, then alpha again, and each round waits until that name heads the
            // history, so the next open is recorded after it.
            listOf("alpha.pdf" to "1 / 3", "beta.pdf" to "1 / 2", "alpha.pdf" to "1 / 3").forEach { (name, counter) ->
                tap(name); waitFor(counter)
                compose.waitUntil(10_000) { runBlocking { PdfRepository(app).allHistory.first() }.firstOrNull()?.pdfName == name }
                tap("返回"); waitFor("PDF Reader Pro")
            }
            tap("History")
            waitFor("beta.pdf")
            val names = compose.onAllNodes(labelled("alpha.pdf") or labelled("beta.pdf")).fetchSemanticsNodes()
                .map { it.config.toString() }
            // Three opens of two paths must give two rows, with alpha first as the newest.
            assertEquals(names.toString(), 2, names.size)
            assertTrue(names[0].contains("alpha.pdf") && names[1].contains("beta.pdf"))
            tap("beta.pdf")
            waitFor("1 / 2")
            tap("返回")
            tap("Clear history")
            waitFor("No history yet")
        }
    }

    @Test
    fun themeAndLanguageAreKeptAcrossARestart() {
        launch().use {
            tap("Settings"); tap("Theme"); tap("Dark")
            tap("Language"); tap("Mongolian")
            waitFor("Mongolian")
        }
        // resetSingletons runs between the launches, so the second launch has to find Dark and
        // Mongolian again without the first session's objects.
        resetSingletons()
        launch().use {
            tap("Settings")
            waitFor("Dark")
            waitFor("Mongolian")
        }
    }

    @Test
    fun clearCacheEmptiesTheCacheFolderAfterConfirmation() {
        launch().use {
            File(app.cacheDir, "thumbs").mkdirs()
            File(app.cacheDir, "thumbs/old.png").writeText("x")
            tap("Settings"); tapSetting("Clear Cache")
            tap("Cancel")
            assertTrue(File(app.cacheDir, "thumbs/old.png").exists())
            tapSetting("Clear Cache"); tap("Clear")
            waitFor("Cache cleared")
            // Zero entries means the thumbs folder itself is gone too, not just the file in it.
            assertEquals(0, app.cacheDir.list()!!.size)
        }
    }

    @Test
    fun contactRateShareAndExitDoTheirWork() {
        launch().use { scenario ->
            tap("Settings")
            tapSetting("Contact")
            // Contact, Rate and Share each start one intent, and they are read off in that same
            // order.
            assertEquals("mailto:contact@mail.example", next().dataString)
            tapSetting("Rate App")
            assertEquals("samsungapps", next().data!!.scheme)
            tapSetting("Share App")
            assertEquals(Intent.ACTION_CHOOSER, next().action)
            tapSetting("Exit")
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
    }

    @Test
    fun rateFallsBackToTheWebPageWhenTheStoreCannotStart() {
        // With checkActivities on, starting an intent that no activity resolves throws. Only the
        // web page URL is given a resolving activity, so the store intent fails and the app must
        // fall back to the web page.
        shadowOf(app).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://galaxystore.samsung.com/detail/com.talvonex.pdfreaderpro"))
        shadowOf(app.packageManager).addResolveInfoForIntent(
            web, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        )
        launch().use {
            tap("Settings")
            tapSetting("Rate App")
            assertEquals(web.data, next().data)
        }
    }

    @Test
    fun privacyPolicyOpensAndBackReturns() {
        launch().use {
            tap("Settings")
            tapSetting("Privacy Policy")
            waitFor("Questions about this policy can be sent to contact@mail.example.")
            tap("Back")
            waitFor("Appearance")
        }
    }
}
