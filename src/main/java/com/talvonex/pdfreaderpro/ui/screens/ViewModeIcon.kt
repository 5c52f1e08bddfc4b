/*
 * Draws the view-mode toggle's icon from the observed UI state, with the fixed content description
 * "Toggle view".
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.List
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.talvonex.pdfreaderpro.ui.viewmodel.HomeUiState
import com.talvonex.pdfreaderpro.ui.viewmodel.ViewMode

internal class ViewModeIcon(
    private val uiState: State<HomeUiState>,
) {
    @Composable
    operator fun invoke() {
        // A grid icon is shown while the mode is LIST. Any other mode gets the list icon, so the
        // icon changes whenever the state leaves LIST.
        Icon(
            if (uiState.value.viewMode == ViewMode.LIST) Icons.Filled.GridView else Icons.Filled.List,
            "Toggle view"
        )
    }
}
