package com.talvonex.pdfreaderpro.ui.screens

import com.talvonex.pdfreaderpro.ui.viewmodel.PdfViewerViewModel

/**
 * Asks for the page after the current one; past the last page the screen ignores the request.
 */
internal class NextPageAction(
    private val viewModel: PdfViewerViewModel,
) : () -> Unit {
    override fun invoke() { viewModel.requestJumpToPage(viewModel.uiState.value.currentPage + 1) }
}
