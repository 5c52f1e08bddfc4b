/*
 * Callback that sets the shared dialog flag to true; nothing here sets it back to false.
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.runtime.MutableState

internal class ShowBulkDeleteDialogAction(
    private val showBulkDeleteDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() { showBulkDeleteDialog.value = true }
}
