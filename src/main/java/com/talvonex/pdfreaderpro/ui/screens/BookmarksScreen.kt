/*
 * Shows the favourite PDFs from BookmarksViewModel's favorites flow in a lazy list, or a centred
 * message when that list is empty. Tapping a row passes the file's path to onOpenPdf, and the
 * heart calls removeFromFavorites; the row goes away only once the flow emits a list without it.
 * Moving between tabs happens through the onNavigate callback, so this screen holds no navigation
 * state of its own.
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talvonex.pdfreaderpro.ui.components.BottomNavBar
import com.talvonex.pdfreaderpro.ui.navigation.Screen
import com.talvonex.pdfreaderpro.ui.viewmodel.BookmarksViewModel

/**
 * Lists the favourite PDFs; a tap opens one, the trailing heart removes it from the list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BookmarksScreen(
    onOpenPdf: (String) -> Unit,
    onNavigate: (String) -> Unit
) {
    // viewModel() returns the instance held by the current ViewModelStoreOwner, so it outlives
    // recomposition and configuration changes.
    val viewModel: BookmarksViewModel = viewModel()
    // collectAsState turns the flow into state, so each emitted list recomposes the screen.
    val favorites by viewModel.favorites.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(title = { Text("Bookmarks") })
        },
        bottomBar = {
            BottomNavBar(currentRoute = Screen.Bookmarks.route, onNavigate = onNavigate)
        }
    ) { padding ->
        if (favorites.isEmpty()) {
            // The empty message fills the space between the bars and sits in its centre.
            Box(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentAlignment = Alignment.Center
            ) {
                Text("No bookmarks yet")
            }
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {
                // Keys tie each row to its file's id when items are removed; the ids must be
                // unique, since LazyColumn rejects duplicate keys.
                items(favorites, key = { it.id }) { pdf ->
                    ListItem(
                        headlineContent = {
                            Text(pdf.name, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        },
                        supportingContent = {
                            Text(pdf.path, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        },
                        trailingContent = {
                            IconButton(onClick = { viewModel.removeFromFavorites(pdf) }) {
                                // Every row here is a favourite, so the heart is always filled and
                                // only removes.
                                Icon(
                                    Icons.Filled.Favorite,
                                    contentDescription = "Remove from bookmarks",
                                    tint = MaterialTheme.colorScheme.primary
                                )
                            }
                        },
                        modifier = Modifier.clickable { onOpenPdf(pdf.path) }
                    )
                }
            }
        }
    }
}
