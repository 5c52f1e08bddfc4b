/*
 * Draws the viewer's toolbar row, with a 1-based page counter on the left and a group of buttons
 * on the right. The counter and the next-page button label read uiState on each recomposition, so
 * page changes from the view model redraw them. Button handlers come from ZoomInAction,
 * ZoomOutAction, NextPageAction and JumpDialogAction. These receive the view model or the
 * caller-owned MutableState holders, which this composable passes through without reading.
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Numbers
import androidx.compose.material.icons.filled.ZoomIn
import androidx.compose.material.icons.filled.ZoomOut
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.talvonex.pdfreaderpro.ui.viewmodel.PdfViewerViewModel
import com.talvonex.pdfreaderpro.ui.viewmodel.ViewerUiState

@Composable
internal fun SurfaceToolbarContent(
    uiState: State<ViewerUiState>,
    viewModel: PdfViewerViewModel,
    jumpPageInput: MutableState<String>,
    showJumpDialog: MutableState<Boolean>,
    displayScale: MutableState<Float>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // currentPage is zero-based, so 1 is added: index 4 of 12 pages shows "5 / 12".
        Text(
            text = "${uiState.value.currentPage + 1} / ${uiState.value.totalPages}",
            modifier = Modifier.padding(start = 8.dp),
            style = MaterialTheme.typography.labelLarge,
            fontWeight = FontWeight.Medium
        )

        Row {
            // The handler is built during composition, so a new one is made on every recomposition
            // of this row; the same holds for zoom out and next page.
            IconButton(onClick = ZoomInAction(viewModel, displayScale)) {
                Icon(Icons.Default.ZoomIn, "放大")
            }
            IconButton(onClick = ZoomOutAction(viewModel, displayScale)) {
                Icon(Icons.Default.ZoomOut, "缩小")
            }

            // The button face is a compact copy of the counter with no spaces around the slash, so
            // tapping the page number runs the next-page action.
            IconButton(onClick = NextPageAction(viewModel)) {
                Text(
                    text = "${uiState.value.currentPage + 1}/${uiState.value.totalPages}",
                    style = MaterialTheme.typography.labelSmall,
                    maxLines = 1
                )
            }

            // remember keyed on both holders keeps one handler across recompositions and rebuilds
            // it only when a different state object is passed in.
            IconButton(
                onClick = remember(jumpPageInput, showJumpDialog) {
                    JumpDialogAction(jumpPageInput, showJumpDialog)
                }
            ) {
                Icon(Icons.Default.Numbers, "跳转")
            }
        }
    }
}
