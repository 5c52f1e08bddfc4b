/*
 * A no-argument callback that sends its stored language code to the settings view model and then
 * hides the language dialog by clearing the shared flag.
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.runtime.MutableState
import com.talvonex.pdfreaderpro.ui.viewmodel.SettingsViewModel

class SetLanguageAndCloseDialog(
    private val viewModel: SettingsViewModel,
    private val code: String,
    private val showLanguageDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        viewModel.setLanguage(code)
        showLanguageDialog.value = false
    }
}
