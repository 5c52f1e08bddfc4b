package com.talvonex.pdfreaderpro.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Cap on the longer side of a thumbnail, in pixels.
 */
private const val MAX_THUMBNAIL_SIZE = 300

object ThumbnailUtil {

    /**
     * Renders the first page of the PDF at path into thumbFile as a PNG. Returns false on any
     * failure, leaving no usable thumbnail.
     */
    suspend fun generateThumbnail(path: String, thumbFile: File): Boolean = withContext(Dispatchers.IO) {
        try {
            ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
                PdfRenderer(descriptor).use { renderer ->
                    renderer.openPage(0).use { page ->
                        // Scaled so the longer side is MAX_THUMBNAIL_SIZE, keeping the aspect ratio.
                        val scale = MAX_THUMBNAIL_SIZE.toFloat() / maxOf(page.width, page.height)
                        val width = (page.width * scale).toInt().coerceAtLeast(1)
                        val height = (page.height * scale).toInt().coerceAtLeast(1)
                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        // The bitmap starts transparent, so pages without a background get white.
                        Canvas(bitmap).drawColor(Color.WHITE)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        thumbFile.parentFile?.mkdirs()
                        FileOutputStream(thumbFile).use { output ->
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
                        }
                        bitmap.recycle()
                    }
                }
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
