package com.talvonex.pdfreaderpro.ui.screens

import com.talvonex.pdfreaderpro.data.model.PdfFile
import com.talvonex.pdfreaderpro.ui.viewmodel.HomeViewModel

/**
 * A long press toggles the selection of the PdfFile captured when this card was composed.
 */
internal class PdfLongPressAction(
    private val viewModel: HomeViewModel,
    private val pdf: PdfFile
) : () -> Unit {
    override fun invoke() = viewModel.toggleSelection(pdf)
}
