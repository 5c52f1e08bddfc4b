/*
 * Only hides the bulk delete dialog by setting its shared flag to false, without deleting
 * anything.
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.runtime.MutableState

internal class HideBulkDeleteDialogAction(
    private val showBulkDeleteDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showBulkDeleteDialog.value = false
    }
}
