/*
 * Fills a lazy grid with one card per PDF, taking the list from the UI state each time the grid
 * content is built. Each card gets an open action, a long-press action and a selection toggle that
 * go to the view model. It also gets its selected and selection-mode flags from the same state.
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.talvonex.pdfreaderpro.ui.components.PdfGridCard
import com.talvonex.pdfreaderpro.ui.viewmodel.HomeUiState
import com.talvonex.pdfreaderpro.ui.viewmodel.HomeViewModel

internal class HomeGridContent(
    private val uiState: State<HomeUiState>,
    private val onOpenPdf: (String) -> Unit,
    private val viewModel: HomeViewModel,
) : (LazyGridScope) -> Unit {
    override fun invoke(
        scope: LazyGridScope,
    ) {
        val pdfs = uiState.value.pdfs
        scope.items(
            count = pdfs.size,
            key = { index: Int -> PdfKeyFunction(pdfs[index]) },
            span = null,
            contentType = { _: Int -> null },
        ) { index ->
            val file = pdfs[index]
            // Remembering this keyed on the callback and file keeps the same click object across
            // recompositions until either one changes.
            val onClick = remember(onOpenPdf, file) { OpenPdfAction(onOpenPdf, file) }
            PdfGridCard(
                file = file,
                onClick = onClick,
                onLongClick = PdfLongPressAction(viewModel, file),
                isSelected = file.id in uiState.value.selectedIds,
                isSelectionMode = uiState.value.isSelectionMode,
                onToggleSelect = { viewModel.toggleSelection(file) },
            )
        }
    }
}
