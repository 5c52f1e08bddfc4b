/*
 * Adds tap handling to a pointer input region, so that each single tap toggles the viewer toolbar
 * through the view model.
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

import com.talvonex.pdfreaderpro.ui.viewmodel.PdfViewerViewModel

internal suspend fun PointerInputScope.handleViewerTouch(
    viewModel: PdfViewerViewModel
) {
    detectTapGestures(
        onTap = {
            viewModel.toggleToolbar()
        }
    )
}
