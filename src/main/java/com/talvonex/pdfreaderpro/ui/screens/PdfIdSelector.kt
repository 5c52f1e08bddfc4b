package com.talvonex.pdfreaderpro.ui.screens

import com.talvonex.pdfreaderpro.data.model.PdfFile

/**
 * Key选择器
 */
internal class PdfIdSelector : (PdfFile) -> Any {
    /**
     * The item key is the id. Ids must be unique within the list, because Compose lazy lists
     * reject duplicate keys.
     */
    override fun invoke(pdf: PdfFile) = pdf.id
}

/**
 * The grid's item key, shared so every grid build uses the same id selector.
 */
internal val PdfKeyFunction: (PdfFile) -> Any = PdfIdSelector()
