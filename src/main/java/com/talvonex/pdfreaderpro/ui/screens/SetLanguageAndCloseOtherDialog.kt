/*
 * A no-argument callback that applies its fixed language code through the settings view model
 * first, and only then sets the shared language dialog flag to false.
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.runtime.MutableState
import com.talvonex.pdfreaderpro.ui.viewmodel.SettingsViewModel

class SetLanguageAndCloseOtherDialog(
    private val viewModel: SettingsViewModel,
    private val code: String,
    private val showLanguageDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        viewModel.setLanguage(code)
        showLanguageDialog.value = false
    }
}
