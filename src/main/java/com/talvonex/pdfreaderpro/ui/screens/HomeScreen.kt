/*
 * Connects HomeViewModel's uiState to a Scaffold. The top bar shows either a search-or-title bar
 * or a selected-count title with a clear-selection button, and its actions toggle search, switch
 * between list and grid, rescan and, in selection mode, offer bulk delete. The body stacks scan
 * progress and a dismissible error above the list or a two-column grid. Three local states (search
 * bar shown, bulk-delete dialog shown, PDF whose info is open) live here and are handed to builder
 * functions that return the click handlers, list content and composables this screen invokes.
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talvonex.pdfreaderpro.data.model.PdfFile
import com.talvonex.pdfreaderpro.ui.components.BottomNavBar
import com.talvonex.pdfreaderpro.ui.components.formatFileSize
import com.talvonex.pdfreaderpro.ui.navigation.Screen
import com.talvonex.pdfreaderpro.ui.viewmodel.HomeViewModel
import com.talvonex.pdfreaderpro.ui.viewmodel.ViewMode
import java.text.DateFormat
import java.util.Date

/**
 * The library screen: the PDF list or grid with search, rescan and multi-select delete.
 * TopAppBar is an experimental Material3 API and needs the opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(onOpenPdf: (String) -> Unit, onNavigate: (String) -> Unit) {
    val viewModel: HomeViewModel = viewModel()
    // uiState is kept as a State instead of being unwrapped with by, so the builders can take the
    // State itself and read value when they run.
    val uiState = viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val showSearchBar = remember { mutableStateOf(false) }
    val showBulkDeleteDialog = remember { mutableStateOf(false) }
    // null means no info dialog; a non-null PdfFile both opens the dialog and supplies every field
    // it shows.
    val infoDialogPdf = remember { mutableStateOf<PdfFile?>(null) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    if (uiState.value.isSelectionMode) {
                        // Each title builder returns a composable lambda, and the trailing ()
                        // calls it in place.
                        SelectedCountTitle(uiState)()
                    } else {
                        SearchOrTitleBar(viewModel, showSearchBar, uiState)()
                    }
                },
                navigationIcon = {
                    if (uiState.value.isSelectionMode) ClearSelectionButton(viewModel)()
                },
                actions = {
                    IconButton(onClick = ToggleSearchBarAction(viewModel, showSearchBar)) {
                        SearchToggleIcon(showSearchBar)()
                    }
                    IconButton(onClick = ToggleViewModeAction(viewModel)) {
                        ViewModeIcon(uiState)()
                    }
                    IconButton(onClick = ScanPdfsAction(viewModel)) {
                        RescanIndicator(uiState)()
                    }
                    if (uiState.value.isSelectionMode) {
                        // with(...) { invoke() } calls the returned lambda just as the () form
                        // above does.
                        with(BulkDeleteButton(showBulkDeleteDialog)) { invoke() }
                    }
                }
            )
        },
        bottomBar = { BottomNavBar(Screen.Home.route, onNavigate) }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            val state = uiState.value
            // The progress line needs both a running scan and non-empty text, so a scan that has
            // reported nothing yet shows no line.
            if (state.isScanning && state.scanProgress.isNotEmpty()) {
                Text(
                    text = state.scanProgress,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.primary
                )
            }
            // A non-null error shows a red row whose close button calls clearError.
            state.error?.let { error ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(start = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = error,
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.error
                    )
                    IconButton(onClick = { viewModel.clearError() }) {
                        Icon(Icons.Filled.Close, "Dismiss")
                    }
                }
            }
            when {
                // While the first state loads the list is empty too, so the message waits for it.
                state.pdfs.isEmpty() && !state.isLoading -> {
                    // fillMaxSize centres the message in whatever space is left below the progress
                    // and error rows.
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(
                            text = "No PDF files found",
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
                // Any view mode other than LIST falls through to the grid.
                state.viewMode == ViewMode.LIST -> {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        content = PdfListContent(uiState, onOpenPdf, infoDialogPdf, viewModel, context)
                    )
                }
                else -> {
                    // GridCells.Fixed(2) keeps two columns at every screen width, and each card's
                    // 3:4 thumbnail scales with its column.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier.fillMaxSize(),
                        content = HomeGridContent(uiState, onOpenPdf, viewModel)
                    )
                }
            }
        }
    }

    // The info dialog is composed after the Scaffold; an outside tap and OK both get a handler
    // built by ClearInfoDialogPdf.
    infoDialogPdf.value?.let { pdf ->
        AlertDialog(
            onDismissRequest = ClearInfoDialogPdf(infoDialogPdf),
            title = { Text("PDF Info") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text("Name: ${pdf.name}")
                    Text("Path: ${pdf.path}")
                    Text("Size: ${formatFileSize(pdf.size)}")
                    Text("Pages: ${pdf.pages}")
                    // getDateTimeInstance formats in the default locale and style and reads
                    // dateModified as milliseconds since the epoch.
                    Text("Modified: ${DateFormat.getDateTimeInstance().format(Date(pdf.dateModified))}")
                }
            },
            confirmButton = {
                TextButton(onClick = ClearInfoDialogPdf(infoDialogPdf)) {
                    Text("OK")
                }
            }
        )
    }

    // The title reads the selection count when the dialog composes; three selected files give
    // "Delete 3 PDFs?".
    if (showBulkDeleteDialog.value) {
        // An outside tap and Cancel both get handlers from HideBulkDeleteDialogAction, while
        // Delete gets DeleteSelectedAction with both the view model and the dialog state.
        AlertDialog(
            onDismissRequest = HideBulkDeleteDialogAction(showBulkDeleteDialog),
            title = { Text("Delete ${uiState.value.selectedIds.size} PDFs?") },
            text = { Text("The selected files will be deleted from your device.") },
            confirmButton = {
                TextButton(onClick = DeleteSelectedAction(viewModel, showBulkDeleteDialog)) {
                    Text("Delete")
                }
            },
            dismissButton = {
                TextButton(onClick = HideBulkDeleteDialogAction(showBulkDeleteDialog)) {
                    Text("Cancel")
                }
            }
        )
    }
}
