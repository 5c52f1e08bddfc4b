/*
 * Passes the PDF's path and target file to ThumbnailUtil and returns its Boolean result unchanged.
 */
package com.talvonex.pdfreaderpro.ui.components

import com.talvonex.pdfreaderpro.data.model.PdfFile
import com.talvonex.pdfreaderpro.utils.ThumbnailUtil
import java.io.File

internal suspend fun generatePdfListThumbnail(
    pdf: PdfFile,
    thumbFile: File
): Boolean {
    return ThumbnailUtil.generateThumbnail(pdf.path, thumbFile)
}
