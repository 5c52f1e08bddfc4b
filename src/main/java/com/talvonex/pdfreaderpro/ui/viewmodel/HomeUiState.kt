/*
 * Immutable state for the home screen's PDF list, covering loading, scanning, search, sort, view
 * mode, errors and multi-selection.
 */
package com.talvonex.pdfreaderpro.ui.viewmodel

import com.talvonex.pdfreaderpro.data.model.PdfFile

/**
 * The defaults describe an idle screen: no files, sorted by date descending, list view, no error.
 */
data class HomeUiState(
    val pdfs: List<PdfFile> = emptyList(),
    val isLoading: Boolean = false,
    val isScanning: Boolean = false,
    val scanProgress: String = "",
    val searchQuery: String = "",
    val sortOrder: SortOrder = SortOrder.DATE_DESC,
    val viewMode: ViewMode = ViewMode.LIST,
    val error: String? = null,
    val isSelectionMode: Boolean = false,
    val selectedIds: Set<Long> = emptySet()
)
