package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.runtime.MutableState
import com.talvonex.pdfreaderpro.ui.viewmodel.HomeViewModel

internal class ToggleSearchBarAction(
    private val viewModel: HomeViewModel,
    private val showSearchBarDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showSearchBarDelegate.value = !showSearchBarDelegate.value
        // Hiding the bar resets the query to empty. Showing it leaves the query as it was.
        if (!showSearchBarDelegate.value) viewModel.setSearchQuery("")
    }
}
