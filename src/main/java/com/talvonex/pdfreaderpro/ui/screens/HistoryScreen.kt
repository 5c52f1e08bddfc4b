/*
 * Shows HistoryViewModel's history flow as a lazy list with each entry's name and the time it was
 * opened, or a placeholder when the list is empty. Rows keep the order the flow emits; nothing
 * here sorts them. A tap passes entry.pdfPath to onOpenPdf. The toolbar button calls clearHistory
 * at once, without a confirmation, and the list empties when the flow emits the new state.
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talvonex.pdfreaderpro.ui.components.BottomNavBar
import com.talvonex.pdfreaderpro.ui.navigation.Screen
import com.talvonex.pdfreaderpro.ui.viewmodel.HistoryViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Lists recently opened PDFs, newest first, with the time each was opened.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HistoryScreen(
    onOpenPdf: (String) -> Unit,
    onNavigate: (String) -> Unit
) {
    val viewModel: HistoryViewModel = viewModel()
    val history by viewModel.history.collectAsState()
    // One formatter is built and reused for every row; the pattern gives a short month name, day,
    // year and 24-hour time in the device's locale and time zone.
    val dateFormat = remember { SimpleDateFormat("MMM d, yyyy HH:mm", Locale.getDefault()) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("History") },
                actions = {
                    IconButton(onClick = { viewModel.clearHistory() }) {
                        // The button is shown and active even when the history is already empty.
                        Icon(Icons.Filled.DeleteSweep, contentDescription = "Clear history")
                    }
                }
            )
        },
        bottomBar = {
            BottomNavBar(currentRoute = Screen.History.route, onNavigate = onNavigate)
        }
    ) { padding ->
        if (history.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentAlignment = Alignment.Center
            ) {
                Text("No history yet")
            }
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {
                // Keys must be unique per entry; openedAt is read as milliseconds since the epoch,
                // which is what Date(Long) expects.
                items(history, key = { it.id }) { entry ->
                    ListItem(
                        headlineContent = {
                            Text(entry.pdfName, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        },
                        supportingContent = {
                            Text(dateFormat.format(Date(entry.openedAt)))
                        },
                        modifier = Modifier.clickable { onOpenPdf(entry.pdfPath) }
                    )
                }
            }
        }
    }
}
