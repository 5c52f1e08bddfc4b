/*
 * Holds the PDF viewer's screen state in one MutableStateFlow that the UI reads through uiState.
 * Each setter replaces the whole ViewerUiState with a copy that changes one or two fields. Zoom
 * stays between 0.5 and 4.0 through fixed steps or pinch scaling. Opening a file records it in the
 * repository, restores its last page and marks the viewer as loading.
 */
package com.talvonex.pdfreaderpro.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.talvonex.pdfreaderpro.data.model.PdfFile
import com.talvonex.pdfreaderpro.data.repository.PdfRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PdfViewerViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = PdfRepository(application)

    private val _uiState = MutableStateFlow(ViewerUiState())
    val uiState: StateFlow<ViewerUiState> = _uiState

    fun setCurrentPage(page: Int) {
        _uiState.value = _uiState.value.copy(currentPage = page)
    }

    fun setTotalPages(pages: Int) {
        _uiState.value = _uiState.value.copy(totalPages = pages)
    }

    fun toggleDarkMode() {
        _uiState.value = _uiState.value.copy(isDarkMode = !_uiState.value.isDarkMode)
    }

    fun zoomIn() {
        // For example, 3.9 plus 0.25 gives 4.15, which is capped at 4.0.
        val newZoom = (_uiState.value.zoomLevel + 0.25f).coerceAtMost(4.0f)
        _uiState.value = _uiState.value.copy(zoomLevel = newZoom)
    }

    fun zoomOut() {
        // For example, 0.6 minus 0.25 gives 0.35, which is raised to 0.5.
        val newZoom = (_uiState.value.zoomLevel - 0.25f).coerceAtLeast(0.5f)
        _uiState.value = _uiState.value.copy(zoomLevel = newZoom)
    }

    fun updateZoomFromPinch(zoomChange: Float) {
        // Pinch scaling multiplies rather than adds: 2.0 times 1.5 gives 3.0, and 3.0 times 1.5
        // gives 4.5, which is clamped to 4.0.
        val newZoom = (_uiState.value.zoomLevel * zoomChange).coerceIn(0.5f, 4.0f)
        _uiState.value = _uiState.value.copy(zoomLevel = newZoom)
    }

    fun setLoading(loading: Boolean) {
        _uiState.value = _uiState.value.copy(isLoading = loading)
    }

    // Setting an error also ends loading
    fun setError(error: String?) {
        _uiState.value = _uiState.value.copy(isLoading = false, error = error)
    }

    fun toggleToolbar() {
        _uiState.value = _uiState.value.copy(isToolbarVisible = !_uiState.value.isToolbarVisible)
    }

    fun requestJumpToPage(page: Int) {
        // The requested page stays set until clearRequestedPage resets it to null.
        _uiState.value = _uiState.value.copy(requestedPage = page)
    }

    fun clearRequestedPage() {
        _uiState.value = _uiState.value.copy(requestedPage = null)
    }

    /**
     * Opens the library's entry for this path and returns once that is done; a file the library
     * does not know is not recorded.
     */
    suspend fun openPdf(path: String) {
        repository.getPdfByPath(path)?.let { openPdf(it).join() }
    }

    fun openPdf(pdf: PdfFile): Job {
        // Records history and the last-opened page before it updates state. isLoading stays true
        // until setLoading(false) or setError clears it.
        return viewModelScope.launch {
            repository.addToHistory(pdf)
            repository.updateLastOpened(pdf.id, pdf.lastOpenedPage)
            _uiState.value = _uiState.value.copy(
                currentPage = pdf.lastOpenedPage,
                isLoading = true
            )
        }
    }
}
