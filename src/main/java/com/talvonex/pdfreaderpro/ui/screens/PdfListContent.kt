/*
 * Fills a LazyList with one animated PdfListCard per PDF in the current home UI state, and is
 * passed in as the list's content lambda. Each card is keyed by PDF id. Its clicks go to the view
 * model for favorite, delete and selection, to the open callback, to ShareUtil for sharing, and to
 * infoDialogPdf for details. The selection flags come from the same state.
 */
package com.talvonex.pdfreaderpro.ui.screens

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.talvonex.pdfreaderpro.data.model.PdfFile
import com.talvonex.pdfreaderpro.ui.components.PdfListCard
import com.talvonex.pdfreaderpro.ui.viewmodel.HomeUiState
import com.talvonex.pdfreaderpro.ui.viewmodel.HomeViewModel
import com.talvonex.pdfreaderpro.utils.ShareUtil

/**
 * LazyList内容构建器
 */
internal class PdfListContent(
    private val uiState: State<HomeUiState>,
    private val onOpenPdf: (String) -> Unit,
    private val infoDialogPdf: MutableState<PdfFile?>,
    private val viewModel: HomeViewModel,
    private val context: Context
) : (LazyListScope) -> Unit {
    /**
     * Item keys are PDF ids, so ids must be unique within pdfs, because LazyList rejects duplicate
     * keys.
     */
    override fun invoke(listScope: LazyListScope) {
        // The list is read from uiState at build time, so a new HomeUiState rebuilds the items,
        // and an empty list gives none.
        val pdfs = uiState.value.pdfs
        // 使用 Key 和 ContentType
        listScope.items(
            items = pdfs,
            key = PdfIdSelector(),
            contentType = { null }
        ) { pdf ->
            // Starts hidden and turns visible at once, so the enter transition plays.
            AnimatedVisibility(
                visibleState = remember { MutableTransitionState(false).apply { targetState = true } },
                enter = fadeIn() + slideInVertically()
            ) {
                // Each handler captures this item's pdf, so a click acts on that file wherever it
                // sits in the list. Details only stores the pdf in infoDialogPdf.
                PdfListCard(
                    pdf = pdf,
                    onClick = OpenPdfAction(onOpenPdf, pdf),
                    onFavoriteClick = FavoriteToggleAction(viewModel, pdf),
                    onShareClick = { ShareUtil.sharePdf(context, pdf.path) },
                    onPinClick = { },
                    onDeleteClick = { viewModel.deletePdf(pdf) },
                    onDetailsClick = { infoDialogPdf.value = pdf },
                    isSelected = uiState.value.selectedIds.contains(pdf.id),
                    isSelectionMode = uiState.value.isSelectionMode,
                    onSelectionToggle = { viewModel.toggleSelection(pdf) }
                )
            }
        }
    }
}
