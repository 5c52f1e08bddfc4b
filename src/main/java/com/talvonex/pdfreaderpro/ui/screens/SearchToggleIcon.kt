/*
 * Draws the search toggle's icon: a close icon while the shared search-bar flag is true and a
 * search icon otherwise. The content description stays "Search" in both cases.
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SearchToggleIcon(
    private val showSearchBar: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Icon(
            if (showSearchBar.value) Icons.Filled.Close else Icons.Filled.Search,
            "Search"
        )
    }
}
