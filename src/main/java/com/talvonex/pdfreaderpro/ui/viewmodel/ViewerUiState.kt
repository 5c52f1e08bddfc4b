package com.talvonex.pdfreaderpro.ui.viewmodel

/**
 * Pages are zero-based. The viewer starts loading with its toolbar shown at zoom 1.
 */
data class ViewerUiState(
    val currentPage: Int = 0,
    val totalPages: Int = 0,
    val isDarkMode: Boolean = false,
    val zoomLevel: Float = 1f,
    val isLoading: Boolean = true,
    val error: String? = null,
    val isToolbarVisible: Boolean = true,
    val requestedPage: Int? = null
)
