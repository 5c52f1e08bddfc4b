/*
 * A no-argument callback object that hides the language dialog by setting its shared flag to
 * false.
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.runtime.MutableState

class CloseLanguageDialog(private val showLanguageDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showLanguageDialog.value = false
    }
}
