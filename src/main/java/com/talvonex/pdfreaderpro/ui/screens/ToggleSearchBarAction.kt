/*
 * Flips the shared search-bar flag and clears the query when that closes the bar.
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.runtime.MutableState
import com.talvonex.pdfreaderpro.ui.viewmodel.HomeViewModel

internal class ToggleSearchBarAction(
    private val viewModel: HomeViewModel,
    private val showSearchBar: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showSearchBar.value = !showSearchBar.value
        // This checks the new value, so the query is reset only on closing and is left alone on
        // opening.
        if (!showSearchBar.value) viewModel.setSearchQuery("")
    }
}
