/*
 * Shows a bold title counting the selected items from the size of selectedIds in the observed UI
 * state; for example, three ids give "3 selected".
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight
import com.talvonex.pdfreaderpro.ui.viewmodel.HomeUiState

internal class SelectedCountTitle(
    private val uiState: State<HomeUiState>,
) {
    @Composable
    operator fun invoke() {
        Text("${uiState.value.selectedIds.size} selected", fontWeight = FontWeight.Bold)
    }
}
