/*
 * Draws a delete icon button inside a row; tapping it sets a shared boolean state to true so that
 * a bulk-delete dialog shown elsewhere can react.
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class BulkDeleteButton(
    private val showBulkDeleteDialog: MutableState<Boolean>,
) {
    @Composable
    fun RowScope.invoke() {
        // Keyed on the state object, so recompositions reuse one action instance and build a new
        // one only when a different state is passed.
        val onClick = remember(showBulkDeleteDialog) { ShowBulkDeleteDialogAction(showBulkDeleteDialog) }
        IconButton(onClick = onClick, content = { Icon(Icons.Filled.Delete, "Delete selected") })
    }
}
