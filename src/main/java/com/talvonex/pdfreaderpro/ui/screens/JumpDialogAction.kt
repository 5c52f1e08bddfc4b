package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Opens the jump dialog with an empty page field.
 */
internal class JumpDialogAction(
    private val jumpPageInput: MutableState<String>,
    private val showJumpDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        jumpPageInput.value = ""
        showJumpDialog.value = true
    }
}
