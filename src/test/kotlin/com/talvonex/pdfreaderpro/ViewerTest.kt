/*
 * Tests the PDF viewer end to end under Robolectric, where pages render through the PDFBox-backed
 * PdfRenderer shadow and ads load without any network. Files are opened from the list or from a
 * VIEW intent. The checks read the page counter, the stored history and last page through
 * PdfRepository, AdManager's interstitial slot by reflection, and the intents the app starts. The
 * last test drives PdfViewerViewModel directly, with no screen.
 */
package com.talvonex.pdfreaderpro

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.pinch
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.talvonex.pdfreaderpro.ads.AdManager
import com.talvonex.pdfreaderpro.data.repository.PdfRepository
import com.talvonex.pdfreaderpro.ui.viewmodel.PdfViewerViewModel
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ViewerTest : AppTestBase() {

    private fun viewIntent(file: File) = Intent(Intent.ACTION_VIEW, Uri.fromFile(file)).setClass(app, MainActivity::class.java)

    /**
     * Reads AdManager's private interstitialAd1 by reflection; the tests poll until it is
     * non-null, that is until an interstitial has loaded, before tapping a file.
     */
    private fun readyInterstitial(): Any? =
        AdManager::class.java.getDeclaredField("interstitialAd1").apply { isAccessible = true }.get(AdManager)

    @Test
    fun openingFromTheListShowsTheInterstitialThenThePagesAndRecordsHistory() {
        pdf("alpha.pdf", 3)
        launch().use {
            waitFor("alpha.pdf")
            compose.waitUntil(10_000) { readyInterstitial() != null }
            val ad = readyInterstitial()
            tap("alpha.pdf")
            waitFor("1 / 3")
            waitFor("Page 1")
            // The shown ad is used up: the slot is emptied and filled again.
            assertNotSame(ad, readyInterstitial())
            // The history is polled rather than read once, since the single alpha.pdf entry may
            // appear some time after the viewer shows.
            compose.waitUntil(10_000) {
                runBlocking { PdfRepository(app).allHistory.first() }.map { it.pdfName } == listOf("alpha.pdf")
            }
        }
    }

    @Test
    fun anInterstitialThatFailsToShowIsReplacedAndTheFileStillOpens() {
        pdf("alpha.pdf", 3)
        launch().use { scenario ->
            compose.waitUntil(10_000) { readyInterstitial() != null }
            val ad = readyInterstitial() as InterstitialAd
            // Shown once already, the ad can no longer be shown.
            scenario.onActivity { ad.show(it) }
            tap("alpha.pdf")
            waitFor("1 / 3")
            // After the failed show, the slot must again hold an ad, and not the spent one.
            compose.waitUntil(10_000) { readyInterstitial().let { it != null && it !== ad } }
        }
    }

    @Test
    fun reopeningStartsAtTheStoredPageAndKeepsIt() {
        val file = pdf("alpha.pdf", 4)
        val repository = PdfRepository(app)
        launch().use {
            waitFor("alpha.pdf")
            // Stores page index 2, which the counter shows as 3 / 4: pages count from 0 in storage
            // and from 1 on screen.
            runBlocking { repository.updateLastOpened(repository.getPdfByPath(file.path)!!.id, 2) }
            tap("alpha.pdf")
            waitFor("3 / 4")
            // The value is still 2 after the viewer started at that page, so showing the page does
            // not reset what was stored.
            assertEquals(2, runBlocking { repository.getPdfByPath(file.path)!!.lastOpenedPage })
        }
    }

    @Test
    fun viewIntentOpensStraightInTheViewer() {
        // The file lies in a subfolder, yet the viewer shows only its name, and the home title
        // must not show at all.
        launch(viewIntent(pdf("docs/beta.pdf", 2))).use {
            waitFor("1 / 2")
            waitFor("beta.pdf")
            assertFalse(shows("PDF Reader Pro"))
        }
    }

    @Test
    fun unreadableFileShowsTheErrorViewAndBackLeavesIt() {
        val file = File(storage, "broken.pdf").apply { writeText("not a pdf") }
        launch(viewIntent(file)).use {
            waitFor("Could not open PDF")
            tap("Back")
            waitFor("PDF Reader Pro")
        }
    }

    @Test
    fun toolbarPagesJumpsTogglesDarkModeAndToolbarSharesAndGoesBack() {
        launch(viewIntent(pdf("alpha.pdf", 3))).use {
            waitFor("1 / 3")
            // Tapping the 1/3 node, which is spaced differently from the counter, moves on one
            // page.
            tap("1/3")
            waitFor("2 / 3")
            // Opens the page field with 跳转, types into Page (1-3), then confirms with Go.
            fun jump(input: String) {
                tap("跳转")
                node("Page (1-3)").performTextInput(input)
                tap("Go")
            }
            jump("3")
            waitFor("3 / 3")
            // Out of range or not a number: nothing moves.
            listOf("9", "0", "x").forEach { jump(it); compose.waitForIdle() }
            assertTrue(shows("3 / 3"))
            jump("1")
            waitFor("1 / 3")
            tap("放大"); tap("缩小")
            tap("Dark mode")
            waitFor("Light mode")
            // Tapping the page hides the counter, and a second tap brings it back.
            tap("Page 1")
            waitFor("1 / 3", present = false)
            tap("Page 1")
            waitFor("1 / 3")
            tap("分享")
            // Sharing goes through a chooser, and the ACTION_SEND intent carrying the file's
            // stream Uri sits in its EXTRA_INTENT.
            val send = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
            tap("返回")
            waitFor("PDF Reader Pro")
        }
    }

    @Test
    fun leavingWhileAPageRendersClosesTheFileWithoutACrash() {
        // Enough shapes that the page is still rendering when Back is tapped.
        val file = File(storage, "dense.pdf")
        PDDocument().use { doc ->
            val page = PDPage().also(doc::addPage)
            PDPageContentStream(doc, page).use { content ->
                repeat(60_000) { content.addRect((it % 600).toFloat(), (it % 780).toFloat(), 12f, 12f); content.fill() }
            }
            doc.save(file)
        }
        launch(viewIntent(file)).use {
            waitFor("1 / 1")
            // Waits until some thread's stack is inside ShadowPage.render, so 返回 is tapped while
            // the page is still being drawn.
            compose.waitUntil(10_000) {
                Thread.getAllStackTraces().values.any { stack -> stack.any { it.className.endsWith("ShadowPage") && it.methodName == "render" } }
            }
            tap("返回")
            waitFor("PDF Reader Pro")
        }
    }

    @Test
    fun aPinchKeepsThePageAtItsNewSize() {
        launch(viewIntent(pdf("alpha.pdf", 3))).use {
            waitFor("Page 1")
            fun width() = node("Page 1").fetchSemanticsNode().boundsInRoot.width
            val before = width()
            node("Page 1").performTouchInput {
                // The fingers start 0.8 of the width apart and end 0.2 apart, a pinch in to about
                // a quarter, so the page must end below 0.75 of its former width.
                val far = Offset(width * 0.4f, 0f)
                val near = Offset(width * 0.1f, 0f)
                pinch(center - far, center - near, center + far, center + near)
            }
            compose.waitForIdle()
            assertTrue(width() < before * 0.75f)
        }
    }

    @Test
    fun zoomStepsAndPinchStayBetweenHalfAndFour() {
        val vm = PdfViewerViewModel(app)
        fun zoom() = vm.uiState.value.zoomLevel
        // Twenty steps each way are enough to reach the caps of 4 and 0.5.
        vm.zoomIn()
        assertEquals(1.25f, zoom())
        repeat(20) { vm.zoomIn() }
        assertEquals(4f, zoom())
        repeat(20) { vm.zoomOut() }
        assertEquals(0.5f, zoom())
        // The pinch factor multiplies the current zoom: 0.5 × 3 = 1.5, then 1.5 × 10 = 15, which
        // is capped at 4.
        vm.updateZoomFromPinch(3f)
        assertEquals(1.5f, zoom())
        vm.updateZoomFromPinch(10f)
        assertEquals(4f, zoom())
    }
}
