/*
 * Dismiss handler for the theme dialog; it closes the dialog without changing the current theme.
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.runtime.MutableState

class DismissThemeDialogAction(
    private val showThemeDialog: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        showThemeDialog.value = false
    }
}
