/*
 * Callback that forwards a no-argument call to the view model's clearSelection.
 */
package com.talvonex.pdfreaderpro.ui.screens

import com.talvonex.pdfreaderpro.ui.viewmodel.HomeViewModel

internal class ClearSelectionAction(
    private val viewModel: HomeViewModel,
) : () -> Unit {
    override fun invoke() { viewModel.clearSelection() }
}
