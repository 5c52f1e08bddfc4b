/*
 * Binds one PDF's path to the open callback, giving a no-argument click handler.
 */
package com.talvonex.pdfreaderpro.ui.screens

import com.talvonex.pdfreaderpro.data.model.PdfFile

/**
 * 打开PDF操作
 */
internal class OpenPdfAction(
    private val onOpenPdf: (String) -> Unit,
    private val pdf: PdfFile
) : () -> Unit {
    override fun invoke() = onOpenPdf(pdf.path)
}
