/*
 * Runs the view model's deletion of the selected items, then hides the bulk delete dialog by
 * clearing its shared flag.
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.runtime.MutableState
import com.talvonex.pdfreaderpro.ui.viewmodel.HomeViewModel

internal class DeleteSelectedAction(
    private val viewModel: HomeViewModel,
    private val showBulkDeleteDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteSelected()
        showBulkDeleteDialog.value = false
    }
}
