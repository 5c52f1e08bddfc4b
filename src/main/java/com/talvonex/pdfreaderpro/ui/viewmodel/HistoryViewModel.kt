/*
 * Exposes the reading history to the UI as a StateFlow and clears it on request. Each instance
 * builds its own PdfRepository and converts the repository's allHistory flow into state.
 */
package com.talvonex.pdfreaderpro.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.talvonex.pdfreaderpro.data.model.HistoryEntry
import com.talvonex.pdfreaderpro.data.repository.PdfRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class HistoryViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = PdfRepository(application)

    /**
     * Emits an empty list before the first repository value and keeps collecting for 5 seconds
     * after the last subscriber leaves.
     */
    val history: StateFlow<List<HistoryEntry>> = repository.allHistory
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    fun clearHistory() {
        viewModelScope.launch {
            // Fire-and-forget: callers are not told when clearing finishes, and the history flow
            // reflects the change.
            repository.clearHistory()
        }
    }
}
