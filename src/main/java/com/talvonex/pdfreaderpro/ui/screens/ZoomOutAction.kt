package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.runtime.MutableState
import com.talvonex.pdfreaderpro.ui.viewmodel.PdfViewerViewModel

/**
 * Drops any pinch preview scale, so the step applies to the committed zoom alone.
 */
internal class ZoomOutAction(
    private val viewModel: PdfViewerViewModel,
    private val displayScale: MutableState<Float>,
) : () -> Unit {
    override fun invoke() {
        displayScale.value = 1f
        viewModel.zoomOut()
    }
}
