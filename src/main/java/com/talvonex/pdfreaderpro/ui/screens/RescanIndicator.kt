/*
 * Picks the content for a rescan control from the observed UI state: a small progress spinner
 * while isScanning is true, otherwise a refresh icon.
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talvonex.pdfreaderpro.ui.viewmodel.HomeUiState

internal class RescanIndicator(
    private val uiState: State<HomeUiState>,
) {
    @Composable
    operator fun invoke() {
        // Reading uiState.value here makes this recompose whenever isScanning changes.
        if (uiState.value.isScanning) {
            // The fixed 20 dp size and 2 dp stroke keep the spinner small enough to sit where the
            // icon otherwise goes.
            CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
        } else {
            Icon(Icons.Filled.Refresh, "Rescan")
        }
    }
}
