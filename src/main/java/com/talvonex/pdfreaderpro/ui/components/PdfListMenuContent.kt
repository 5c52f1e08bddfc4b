/*
 * Fills a dropdown menu with Open, Share, Info and Delete items, with a divider before Delete.
 * Each click first hides the menu by setting the shared showMenu state to false, then acts. Open,
 * Share and Info call their callbacks directly. Delete only sets showDeleteDialog to true, so the
 * actual deletion waits for a separate confirmation.
 */
package com.talvonex.pdfreaderpro.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * The ColumnScope receiver lets this be called inside a DropdownMenu content lambda.
 */
@Composable
internal fun ColumnScope.PdfListMenuContent(
    showMenu: MutableState<Boolean>,
    onOpen: () -> Unit,
    onShare: () -> Unit,
    onInfo: () -> Unit,
    showDeleteDialog: MutableState<Boolean>
) {
    DropdownMenuItem(
        text = { PdfListMenuOpenText() },
        onClick = { setPdfListMenuVisible(showMenu, false); onOpen() },
        leadingIcon = { PdfListMenuOpenIcon() }
    )
    DropdownMenuItem(
        text = { PdfListMenuShareText() },
        onClick = { setPdfListMenuVisible(showMenu, false); onShare() },
        leadingIcon = { PdfListMenuShareIcon() }
    )
    DropdownMenuItem(
        text = { PdfListMenuInfoText() },
        onClick = { setPdfListMenuVisible(showMenu, false); onInfo() },
        leadingIcon = { PdfListMenuInfoIcon() }
    )
    Divider()
    // No deletion happens here; this item only opens the confirmation dialog.
    DropdownMenuItem(
        text = { PdfListMenuDeleteText() },
        onClick = { setPdfListMenuVisible(showMenu, false); setPdfListDeleteDialogVisible(showDeleteDialog, true) },
        leadingIcon = { PdfListMenuDeleteIcon() }
    )
}
