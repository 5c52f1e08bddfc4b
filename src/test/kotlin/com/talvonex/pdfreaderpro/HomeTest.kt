/*
 * Tests the home screen end to end and, where a flow is easier to drive directly, through
 * HomeViewModel and PdfRepository. Each test writes real PDFs with PDFBox into emulated external
 * storage, where the launched app, smartSync and the view model pick them up by scanning. UI steps
 * go through AppTestBase's waitFor and tap, which wait for work on other threads before anything
 * is asserted.
 */
package com.talvonex.pdfreaderpro

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.viewModelScope
import com.talvonex.pdfreaderpro.data.local.AppDatabase
import com.talvonex.pdfreaderpro.data.repository.PdfRepository
import com.talvonex.pdfreaderpro.ui.viewmodel.HomeUiState
import com.talvonex.pdfreaderpro.ui.viewmodel.HomeViewModel
import com.talvonex.pdfreaderpro.ui.viewmodel.SortOrder
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HomeTest : AppTestBase() {

    @Test
    fun scanAtStartAndRescanListFilesWithPageCounts() {
        pdf("alpha.pdf", 3)
        launch().use {
            waitFor("alpha.pdf")
            // beta.pdf sits in a subfolder and is created after launch, so only a rescan that
            // searches nested folders can find it.
            pdf("docs/beta.pdf", 2)
            tap("Rescan")
            waitFor("beta.pdf")
            // single() also fails if the rescan listed beta.pdf twice. The page count is read from
            // the card's semantics text.
            assertTrue(compose.onAllNodes(labelled("beta.pdf")).fetchSemanticsNodes().single()
                .config.toString().contains("2 pages"))
        }
    }

    @Test
    fun aFailedRescanShowsItsMessageUntilDismissed() {
        launch().use {
            waitFor("No PDF files found")
            // A database gone wrong under the app: its table is missing.
            AppDatabase.getInstance(app).openHelper.writableDatabase.execSQL("DROP TABLE pdf_files")
            tap("Rescan")
            val message = hasText("Scan failed", substring = true)
            compose.waitUntil(10_000) { compose.onAllNodes(message).fetchSemanticsNodes().isNotEmpty() }
            tap("Dismiss")
            compose.waitUntil(10_000) { compose.onAllNodes(message).fetchSemanticsNodes().isEmpty() }
        }
    }

    @Test
    fun searchFiltersByNameAndClosingClearsIt() {
        pdf("alpha.pdf"); pdf("beta.pdf")
        launch().use {
            waitFor("beta.pdf")
            tap("Search")
            node("Search PDFs...").performTextInput("alp")
            waitFor("beta.pdf", present = false)
            assertTrue(shows("alpha.pdf"))
            // Tapping Search again closes the search bar and the list returns unfiltered, which
            // shows that closing also cleared the query.
            tap("Search")
            waitFor("beta.pdf")
        }
    }

    @Test
    fun gridShowsThumbnailsAndTheFavouriteHeart() {
        pdf("alpha.pdf")
        launch().use {
            waitFor("alpha.pdf")
            tap("Favorite")
            // Waiting on the repository makes sure the favourite is stored before the view
            // changes, so the grid's heart reflects stored data.
            compose.waitUntil(10_000) { runBlocking { PdfRepository(app).allPdfs.first() }.single().isFavorite }
            tap("Toggle view")
            // The grid card has no menu, and shows the heart only for a favourite.
            waitFor("More options", present = false)
            waitFor("Favorite")
            waitFor("Thumbnail")
            assertTrue(File(app.cacheDir, "thumbs").listFiles()!!.single().length() > 0)
        }
    }

    @Test
    fun cardMenuSharesShowsInfoAndDeletesAfterConfirmation() {
        val file = pdf("alpha.pdf")
        launch().use {
            tap("More options"); tap("Share")
            // The share sheet is started as a chooser whose EXTRA_INTENT holds the ACTION_SEND
            // intent carrying the file's URI.
            val chooser = shadowOf(app).nextStartedActivity
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java))
            tap("More options"); tap("Info")
            waitFor("Path: ${file.absolutePath}")
            tap("OK")
            tap("More options"); tap("Delete")
            // The second Delete is the confirm button of the dialog that the first Delete opened.
            // The file must then leave both the list and the disk.
            tap("Delete")
            waitFor("alpha.pdf", present = false)
            compose.waitUntil { !file.exists() }
        }
    }

    @Test
    fun longPressSelectsAndBulkDeleteRemovesTheSelection() {
        val a = pdf("alpha.pdf"); val b = pdf("beta.pdf"); val c = pdf("gamma.pdf")
        launch().use {
            waitFor("gamma.pdf")
            node("alpha.pdf").performTouchInput { longClick() }
            waitFor("1 selected")
            tap("Clear")
            waitFor("PDF Reader Pro")
            node("alpha.pdf").performTouchInput { longClick() }
            // While selecting, a plain tap on another card adds it to the selection, taking the
            // count to two.
            tap("beta.pdf")
            waitFor("2 selected")
            tap("Delete selected")
            tap("Delete")
            waitFor("beta.pdf", present = false)
            waitFor("alpha.pdf", present = false)
            compose.waitUntil { !a.exists() && !b.exists() }
            assertTrue(c.exists() && shows("gamma.pdf"))
        }
    }

    @Test
    fun smartSyncKeepsStoredStateFallsBackOnPageCountAndDropsVanishedFiles() = runBlocking {
        val repo = PdfRepository(app)
        pdf("a.pdf", 3); val b = pdf("b.pdf", 2); val c = pdf("c.pdf")
        // The first sync reports three files. After c.pdf is deleted, the second sync reports two.
        assertEquals(3, repo.smartSync())
        val a = repo.allPdfs.first().single { it.name == "a.pdf" }
        repo.toggleFavorite(a)
        repo.updateLastOpened(a.id, 0)
        // b.pdf is overwritten with text that is not a PDF, so its pages cannot be counted again,
        // and the test expects the stored 2 to remain.
        b.writeText("damaged")
        c.delete()
        assertEquals(2, repo.smartSync())
        val byName = repo.allPdfs.first().associateBy { it.name }
        assertEquals(setOf("a.pdf", "b.pdf"), byName.keys)
        // The rescan keeps a's id, favourite flag and open time instead of recreating its row.
        with(byName.getValue("a.pdf")) { assertTrue(isFavorite && lastOpenedTime > 0 && id == a.id) }
        assertEquals(2, byName.getValue("b.pdf").pages)
    }

    /** A view model with a collector on its state, as the screen has; reading idles the main thread. */
    private fun homeViewModel(): Pair<HomeViewModel, () -> HomeUiState> {
        val vm = HomeViewModel(app)
        vm.uiState.launchIn(vm.viewModelScope)
        // Idling the main looper first lets queued state updates land before value is read.
        return vm to { shadowOf(Looper.getMainLooper()).idle(); vm.uiState.value }
    }

    @Test
    fun sortOrdersAndRename() {
        // Page counts 3, 2 and 1 make b, A and c largest to smallest on disk, and the timestamps
        // order them b, c, A from newest to oldest.
        pdf("b.pdf", 3).setLastModified(3_000_000)
        pdf("A.pdf", 2).setLastModified(1_000_000)
        pdf("c.pdf", 1).setLastModified(2_000_000)
        val (vm, state) = homeViewModel()
        compose.waitUntil(10_000) { state().pdfs.size == 3 }
        val expected = mapOf(
            SortOrder.DATE_DESC to "b c A", SortOrder.DATE_ASC to "A c b",
            SortOrder.SIZE_DESC to "b A c", SortOrder.SIZE_ASC to "c A b",
            SortOrder.NAME_ASC to "A b c", SortOrder.NAME_DESC to "c b A"
        )
        expected.forEach { (order, names) ->
            vm.setSortOrder(order)
            compose.waitUntil { state().sortOrder == order }
            assertEquals(order.name, names, state().pdfs.joinToString(" ") { it.name.removeSuffix(".pdf") })
        }
        // After the loop the list is in NAME_DESC order, so the file renamed is c.pdf.
        vm.renamePdf(state().pdfs.first(), "renamed.pdf")
        compose.waitUntil(10_000) { state().pdfs.any { it.name == "renamed.pdf" } }
    }

    @Test
    fun deleteSelectedTouchesOnlySelectedFilesInTheShownList() {
        val x = pdf("x.pdf"); val y = pdf("y.pdf"); val z = pdf("z.pdf")
        val (vm, state) = homeViewModel()
        compose.waitUntil(10_000) { state().pdfs.size == 3 }
        // x and y are selected, then the search narrows the shown list to x alone.
        state().pdfs.filter { it.name != "z.pdf" }.forEach { vm.toggleSelection(it) }
        vm.setSearchQuery("x")
        compose.waitUntil(10_000) { state().pdfs.size == 1 }
        vm.deleteSelected()
        compose.waitUntil(10_000) { state().pdfs.isEmpty() && !state().isSelectionMode }
        compose.waitUntil { !x.exists() }
        // y was selected but hidden by the search, so deleteSelected removed only x.
        assertTrue(y.exists() && z.exists())
    }
}
