/*
 * Shows either a single-line search field or a bold app title, depending on a shared boolean flag
 * that ToggleSearchBarAction flips. The field's text is read from searchQuery in the observed UI
 * state, and each edit is sent to the view model's setSearchQuery. No local copy of the text is
 * kept, so the view model's state is the only source of what the field displays.
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.talvonex.pdfreaderpro.ui.viewmodel.HomeUiState
import com.talvonex.pdfreaderpro.ui.viewmodel.HomeViewModel

internal class SearchOrTitleBar(
    private val viewModel: HomeViewModel,
    private val showSearchBar: MutableState<Boolean>,
    private val uiState: State<HomeUiState>,
) {
    @Composable
    operator fun invoke() {
        // Reading the flag here makes the bar swap between field and title on recomposition when
        // it changes.
        if (showSearchBar.value) {
            // Controlled field: it always displays uiState's searchQuery, so a typed character
            // appears only after the view model puts it into that state. The unfocused border uses
            // the theme's surface color.
            OutlinedTextField(
                value = uiState.value.searchQuery,
                onValueChange = SetSearchQueryAction(viewModel),
                modifier = Modifier.fillMaxWidth(),
                placeholder = {
                    Text("Search PDFs...")
                }, singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    unfocusedBorderColor = MaterialTheme.colorScheme.surface,
                ),
            )
        } else {
            Text("PDF Reader Pro", fontWeight = FontWeight.Bold)
        }
    }
}
