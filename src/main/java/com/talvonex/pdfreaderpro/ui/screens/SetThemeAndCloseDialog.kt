/*
 * A no-argument callback that saves its one captured AppTheme through the settings view model and
 * then hides the theme dialog by setting its shared flag to false.
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.runtime.MutableState
import com.talvonex.pdfreaderpro.ui.theme.AppTheme
import com.talvonex.pdfreaderpro.ui.viewmodel.SettingsViewModel

class SetThemeAndCloseDialog(
    private val viewModel: SettingsViewModel,
    private val theme: AppTheme,
    private val showThemeDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        viewModel.setTheme(theme)
        showThemeDialog.value = false
    }
}
