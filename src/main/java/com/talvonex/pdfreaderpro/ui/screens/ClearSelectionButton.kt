/*
 * Draws a close icon button whose tap clears the selection by calling the view model through
 * ClearSelectionAction.
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import com.talvonex.pdfreaderpro.ui.viewmodel.HomeViewModel

internal class ClearSelectionButton(
    private val viewModel: HomeViewModel,
) {
    @Composable
    operator fun invoke() {
        // The action is not remembered, so each recomposition builds a new instance.
        IconButton(onClick = ClearSelectionAction(viewModel), content = { Icon(Icons.Filled.Close, "Clear") })
    }
}
