package com.talvonex.pdfreaderpro.data.scanner

import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.os.Environment
import android.os.ParcelFileDescriptor
import com.talvonex.pdfreaderpro.data.model.PdfFile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PdfScanner(private val context: Context) {

    /**
     * Walks external storage for files ending in ".pdf" (any case). onProgress gets the PDFs found
     * so far and the files visited so far, once per PDF found.
     */
    suspend fun scanForPdfs(onProgress: (Int, Int) -> Unit): List<PdfFile> = withContext(Dispatchers.IO) {
        val pdfs = mutableListOf<PdfFile>()
        var visited = 0
        Environment.getExternalStorageDirectory()
            .walkTopDown()
            // Directories that cannot be read are not entered.
            .onEnter { it.canRead() }
            .filter { it.isFile }
            .forEach { file ->
                visited++
                if (file.name.endsWith(".pdf", ignoreCase = true)) {
                    pdfs.add(
                        PdfFile(
                            name = file.name,
                            path = file.absolutePath,
                            size = file.length(),
                            pages = countPages(file),
                            dateModified = file.lastModified()
                        )
                    )
                    onProgress(pdfs.size, visited)
                }
            }
        pdfs
    }

    /**
     * Returns 0 when the file does not open as a PDF, for example when it is damaged or
     * password-protected.
     */
    private fun countPages(file: File): Int {
        return try {
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
                PdfRenderer(descriptor).use { renderer -> renderer.pageCount }
            }
        } catch (e: Exception) {
            0
        }
    }
}
