/*
 * Builds the viewer's top area: an app bar with the file name, back, a dark-mode toggle and, for
 * plain file paths, a share button, followed by a page toolbar once the document reports pages. It
 * reads the current ViewerUiState from uiState and sends user actions to PdfViewerViewModel. The
 * jump-dialog and display-scale MutableStates pass through unchanged to SurfaceToolbarContent,
 * which shares them with the caller. Because it is an extension on AnimatedVisibilityScope, it can
 * only be called inside animated-visibility content.
 */
package com.talvonex.pdfreaderpro.ui.screens

import android.content.Context

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.talvonex.pdfreaderpro.ui.viewmodel.PdfViewerViewModel
import com.talvonex.pdfreaderpro.ui.viewmodel.ViewerUiState

/**
 * TopAppBar is an experimental Material3 API and needs this opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AnimatedVisibilityScope.ViewerTopBar(
    fileName: String,
    onBack: () -> Unit,
    isContentUri: Boolean,
    context: Context,
    filePath: String,
    uiState: State<ViewerUiState>,
    viewModel: PdfViewerViewModel,
    jumpPageInput: MutableState<String>,
    showJumpDialog: MutableState<Boolean>,
    displayScale: MutableState<Float>
) {
    Column {
        // 顶部工具栏
        TopAppBar(
            title = {
                Text(
                    text = fileName,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    // onBack is passed straight through, and this bar adds no handling of its own
                    // before leaving.
                    Icon(Icons.Default.ArrowBack, contentDescription = "返回")
                }
            },
            actions = {
                IconButton(onClick = { viewModel.toggleDarkMode() }) {
                    // Reading uiState.value here recomposes the icon after each toggle. The icon
                    // shows the mode a tap would switch to, so it is a sun while dark mode is on.
                    if (uiState.value.isDarkMode) {
                        Icon(Icons.Default.LightMode, "Light mode")
                    } else {
                        Icon(Icons.Default.DarkMode, "Dark mode")
                    }
                }
                if (!isContentUri) {
                    // Sharing uses filePath, so it is offered only when the document is not a
                    // content URI.
                    IconButton(onClick = ShareAction(context, filePath)) {
                        // A new ShareAction captures the current context and path on each
                        // recomposition. ShareUtil only prints its failures, so a tap that cannot
                        // share gives no feedback on screen.
                        Icon(Icons.Default.Share, "分享")
                    }
                }
            }
        )

        // 有页面时显示页码工具栏
        if (uiState.value.totalPages > 0) {
            // This guard also keeps the counters below from ever rendering as "1 / 0".
            Surface(
                color = MaterialTheme.colorScheme.surfaceVariant,
                tonalElevation = 3.dp
            ) {
                // The same state holders are passed on, so anything written to them is seen by the
                // caller.
                SurfaceToolbarContent(
                    uiState,
                    viewModel,
                    jumpPageInput,
                    showJumpDialog,
                    displayScale
                )
            }
        }
    }
}
