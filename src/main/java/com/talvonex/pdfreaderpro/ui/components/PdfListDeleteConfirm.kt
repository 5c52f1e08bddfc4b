/*
 * A callable that runs onDelete and then hides the delete dialog.
 */
package com.talvonex.pdfreaderpro.ui.components

import androidx.compose.runtime.MutableState

internal class PdfListDeleteConfirm(
    private val onDelete: () -> Unit,
    private val showDeleteDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Deletion runs first, so if onDelete throws, the dialog stays visible.
        onDelete()
        setPdfListDeleteDialogVisible(showDeleteDialog, false)
    }
}
