/*
 * Callback that asks the view model to switch the view mode through toggleViewMode.
 */
package com.talvonex.pdfreaderpro.ui.screens

import com.talvonex.pdfreaderpro.ui.viewmodel.HomeViewModel

internal class ToggleViewModeAction(
    private val viewModel: HomeViewModel,
) : () -> Unit {
    override fun invoke() { viewModel.toggleViewMode() }
}
