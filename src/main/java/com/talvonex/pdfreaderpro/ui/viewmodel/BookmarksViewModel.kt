/*
 * Exposes the user's favorite PDFs to the UI as a StateFlow and lets the UI act on an entry. The
 * list comes from the repository's favoritePdfs flow, and changes go back through the repository
 * in viewModelScope coroutines.
 */
package com.talvonex.pdfreaderpro.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.talvonex.pdfreaderpro.data.model.PdfFile
import com.talvonex.pdfreaderpro.data.repository.PdfRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class BookmarksViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = PdfRepository(application)

    /**
     * Starts as an empty list until the repository emits, and upstream collection stops 5 seconds
     * after the last subscriber leaves, so brief configuration changes don't restart it.
     */
    val favorites: StateFlow<List<PdfFile>> = repository.favoritePdfs
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    fun removeFromFavorites(pdf: PdfFile) {
        viewModelScope.launch {
            // Runs in viewModelScope, so the call is cancelled if the view model is cleared before
            // it finishes.
            repository.toggleFavorite(pdf)
        }
    }
}
