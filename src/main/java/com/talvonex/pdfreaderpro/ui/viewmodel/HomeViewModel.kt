/*
 * Holds the home screen's state. The query, sort order, view mode, scan status, error and
 * selection each live in their own state flow, and uiState merges them with the repository's PDF
 * list into one HomeUiState. The list switches to a repository search flow while the query is not
 * blank, and it is re-sorted whenever the list or the order changes. Actions such as scanning,
 * favoriting, renaming and deleting run in viewModelScope and call the repository, so the list
 * changes only when the repository flows emit. A sync starts from init.
 */
package com.talvonex.pdfreaderpro.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.talvonex.pdfreaderpro.data.model.PdfFile
import com.talvonex.pdfreaderpro.data.repository.PdfRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class HomeViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = PdfRepository(application)

    private val _searchQuery = MutableStateFlow("")
    private val _sortOrder = MutableStateFlow(SortOrder.DATE_DESC)
    private val _viewMode = MutableStateFlow(ViewMode.LIST)
    private val _isScanning = MutableStateFlow(false)
    private val _scanProgress = MutableStateFlow("")
    private val _error = MutableStateFlow<String?>(null)

    /**
     * Kept in step with _isSelectionMode: toggleSelection leaves selection mode on exactly while
     * this set is non-empty, and clearSelection resets both.
     */
    private val _selectedIds = MutableStateFlow<Set<Long>>(emptySet())
    private val _isSelectionMode = MutableStateFlow(false)

    // Switches between the full list and a search result whenever the query changes
    @OptIn(ExperimentalCoroutinesApi::class)
    private val _pdfs: Flow<List<PdfFile>> = _searchQuery.flatMapLatest { query ->
        if (query.isBlank()) {
            repository.allPdfs
        } else {
            // A whitespace-only query counts as blank. flatMapLatest cancels the previous search
            // when a new query arrives, so results for an old query cannot replace newer ones.
            repository.searchPdfs(query)
        }
    }

    /**
     * Flows are grouped in fours because combine waits for every source to emit once. The state
     * flows emit at once, so the first real state waits for the repository list. Until then the
     * initial value with isLoading true is shown. WhileSubscribed(5000) keeps the upstream running
     * for five seconds after the last collector leaves.
     */
    val uiState: StateFlow<HomeUiState> = combine(
        combine(_pdfs, _sortOrder) { pdfs, order -> sortPdfs(pdfs, order) to order },
        combine(_searchQuery, _viewMode) { query, viewMode -> query to viewMode },
        combine(_isScanning, _scanProgress, _error) { isScanning, progress, error -> Triple(isScanning, progress, error) },
        combine(_selectedIds, _isSelectionMode) { ids, selectionMode -> ids to selectionMode }
    ) { (sortedPdfs, order), (query, viewMode), (isScanning, progress, error), (ids, selectionMode) ->
        HomeUiState(
            pdfs = sortedPdfs,
            isLoading = false,
            isScanning = isScanning,
            scanProgress = progress,
            searchQuery = query,
            sortOrder = order,
            viewMode = viewMode,
            error = error,
            selectedIds = ids,
            isSelectionMode = selectionMode
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = HomeUiState(isLoading = true)
    )

    init {
        // Silent background refresh on startup
        silentRefresh()
    }

    /**
     * Unlike scanPdfs, this sets no scanning flag or progress text, so a failure shows up only
     * through _error.
     */
    private fun silentRefresh() {
        viewModelScope.launch {
            try {
                repository.smartSync()
            } catch (e: Exception) {
                _error.value = "Could not scan files: ${e.message}"
            }
        }
    }

    fun scanPdfs() {
        viewModelScope.launch {
            _isScanning.value = true
            _scanProgress.value = "Scanning..."
            try {
                // The callback's second argument is ignored. A count of 12 shows "Found 12 PDF
                // files...".
                repository.smartSync { count, _ ->
                    _scanProgress.value = "Found $count PDF files..."
                }
            } catch (e: Exception) {
                _error.value = "Scan failed: ${e.message}"
            } finally {
                _isScanning.value = false
                _scanProgress.value = ""
            }
        }
    }

    fun setSearchQuery(query: String) {
        _searchQuery.value = query
    }

    fun setSortOrder(order: SortOrder) {
        _sortOrder.value = order
    }

    fun toggleViewMode() {
        _viewMode.value = if (_viewMode.value == ViewMode.LIST) ViewMode.GRID else ViewMode.LIST
    }

    fun clearError() {
        _error.value = null
    }

    fun toggleFavorite(pdf: PdfFile) {
        viewModelScope.launch {
            repository.toggleFavorite(pdf)
        }
    }

    fun deletePdf(pdf: PdfFile) {
        viewModelScope.launch {
            repository.deletePdf(pdf)
        }
    }

    fun renamePdf(pdf: PdfFile, newName: String) {
        viewModelScope.launch {
            repository.renamePdf(pdf, newName)
        }
    }

    fun toggleSelection(pdf: PdfFile) {
        val current = _selectedIds.value
        if (current.contains(pdf.id)) {
            // With {3, 5} selected, toggling 3 leaves {5} and selection mode stays on. Toggling 5
            // after that leaves an empty set and turns the mode off.
            val updated = current - pdf.id
            _selectedIds.value = updated
            _isSelectionMode.value = updated.isNotEmpty()
        } else {
            val updated = current + pdf.id
            _selectedIds.value = updated
            _isSelectionMode.value = true
        }
    }

    fun clearSelection() {
        _selectedIds.value = emptySet()
        _isSelectionMode.value = false
    }

    fun deleteSelected() {
        // Copies the ids before launching, so selection changes made while the coroutine waits do
        // not alter what gets deleted.
        val ids = _selectedIds.value.toSet()
        viewModelScope.launch {
            // Matches against the list currently shown, so selected files hidden by an active
            // search are not deleted. They are still dropped from the selection afterwards.
            val pdfsToDelete = uiState.value.pdfs.filter { it.id in ids }
            repository.deletePdfs(pdfsToDelete)
            clearSelection()
        }
    }

    /**
     * The sorts are stable, so items with equal keys keep the repository's order. Names are
     * lowercased, so "b.pdf" sorts before "C.pdf".
     */
    private fun sortPdfs(pdfs: List<PdfFile>, sort: SortOrder): List<PdfFile> {
        return when (sort) {
            SortOrder.DATE_DESC -> pdfs.sortedByDescending { it.dateModified }
            SortOrder.DATE_ASC -> pdfs.sortedBy { it.dateModified }
            SortOrder.SIZE_DESC -> pdfs.sortedByDescending { it.size }
            SortOrder.SIZE_ASC -> pdfs.sortedBy { it.size }
            SortOrder.NAME_ASC -> pdfs.sortedBy { it.name.lowercase() }
            SortOrder.NAME_DESC -> pdfs.sortedByDescending { it.name.lowercase() }
        }
    }
}
