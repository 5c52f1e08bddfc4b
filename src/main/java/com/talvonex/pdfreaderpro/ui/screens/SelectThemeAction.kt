/*
 * Per-option handler for the theme dialog: each instance holds one theme, applies it through the
 * view model, then closes the dialog.
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.runtime.MutableState
import com.talvonex.pdfreaderpro.ui.theme.AppTheme
import com.talvonex.pdfreaderpro.ui.viewmodel.SettingsViewModel

class SelectThemeAction(
    private val viewModel: SettingsViewModel,
    private val theme: AppTheme,
    private val showThemeDialog: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        viewModel.setTheme(theme)
        showThemeDialog.value = false
    }
}
