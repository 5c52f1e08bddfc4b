/*
 * Keeps a local database of PDF files and reading history in step with the files found on the
 * device's storage. Other code reads stored PDFs and history through the exposed flows, and calls
 * `smartSync` to refresh the stored list from a fresh scan. Per-file actions go through the PDF
 * DAO, with `deletePdf` also removing the file from disk.
 */
package com.talvonex.pdfreaderpro.data.repository

import android.content.Context
import com.talvonex.pdfreaderpro.data.local.AppDatabase
import com.talvonex.pdfreaderpro.data.local.HistoryDao
import com.talvonex.pdfreaderpro.data.local.PdfDao
import com.talvonex.pdfreaderpro.data.model.HistoryEntry
import com.talvonex.pdfreaderpro.data.model.PdfFile
import com.talvonex.pdfreaderpro.data.scanner.PdfScanner
import java.io.File
import kotlinx.coroutines.flow.Flow

class PdfRepository(private val context: Context) {

    private val db = AppDatabase.getInstance(context)
    private val pdfDao = db.pdfDao()
    private val historyDao = db.historyDao()
    private val scanner = PdfScanner(context)

    /**
     * These flows come straight from the DAO, so collectors see each later database change without
     * calling this class again.
     */
    val allPdfs: Flow<List<PdfFile>> = pdfDao.getAllPdfs()
    val favoritePdfs: Flow<List<PdfFile>> = pdfDao.getFavoritePdfs()
    fun searchPdfs(query: String): Flow<List<PdfFile>> = pdfDao.searchPdfs(query)
    suspend fun getPdfByPath(path: String): PdfFile? = pdfDao.getPdfByPath(path)
    val allHistory: Flow<List<HistoryEntry>> = historyDao.getAllHistory()

    // Rescans storage, keeps stored metadata for known paths and removes entries whose files are gone
    suspend fun smartSync(onProgress: (Int, Int) -> Unit = { _, _ -> }): Int {
        val scanned = scanner.scanForPdfs(onProgress)
        val existing = pdfDao.getAllPdfsSync()

        val existingMap = existing.associateBy { it.path }
        val scannedPaths = scanned.map { it.path }.toSet()

        // Known paths keep their row id, favorite flag and reading position. The page count is
        // taken from the scan only when positive: a scan reporting 0 pages for a stored file with
        // 12 keeps 12.
        val toUpsert = scanned.map { scannedFile ->
            val existingFile = existingMap[scannedFile.path]
            if (existingFile != null) {
                scannedFile.copy(
                    id = existingFile.id,
                    pages = if (scannedFile.pages > 0) scannedFile.pages else existingFile.pages,
                    isFavorite = existingFile.isFavorite,
                    lastOpenedPage = existingFile.lastOpenedPage,
                    lastOpenedTime = existingFile.lastOpenedTime
                )
            } else scannedFile
        }

        // Rows whose path was not seen in this scan are deleted before the upsert, so a file
        // missing from storage drops out of every flow.
        val toDelete = existing.filter { it.path !in scannedPaths }
        toDelete.forEach { pdfDao.deletePdf(it) }
        pdfDao.insertAll(toUpsert)

        // The count is of scanned files written, not of rows deleted.
        return toUpsert.size
    }

    suspend fun scanAndSync(onProgress: (Int, Int) -> Unit): Int {
        return smartSync(onProgress)
    }
    
    suspend fun toggleFavorite(pdf: PdfFile) {
        // The new value is the negation of the passed object's flag, so callers must pass the
        // current row.
        pdfDao.updateFavorite(pdf.id, !pdf.isFavorite)
    }
    
    suspend fun renamePdf(pdf: PdfFile, newName: String) {
        pdfDao.updateName(pdf.id, newName)
    }

    suspend fun deletePdf(pdf: PdfFile) {
        pdfDao.deletePdf(pdf)
        // The database row is already gone at this point; a failure to delete the file is only
        // printed and not rethrown.
        try {
            File(pdf.path).delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun deletePdfs(pdfs: List<PdfFile>) {
        for (pdf in pdfs) {
            deletePdf(pdf)
        }
    }

    suspend fun updateLastOpened(id: Long, page: Int) {
        pdfDao.updateLastOpened(id, page, System.currentTimeMillis())
    }
    
    suspend fun addToHistory(pdf: PdfFile) {
        // Deleting by path first leaves at most one history entry per file.
        historyDao.deleteByPath(pdf.path)
        historyDao.insert(HistoryEntry(pdfPath = pdf.path, pdfName = pdf.name))
    }
    
    suspend fun clearHistory() {
        historyDao.clearAll()
    }
}
