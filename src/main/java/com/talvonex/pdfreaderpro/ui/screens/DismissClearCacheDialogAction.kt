/*
 * Dismiss handler for the clear-cache dialog; it only hides the dialog and leaves the cache
 * untouched.
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.runtime.MutableState

class DismissClearCacheDialogAction(
    private val showClearCacheDialog: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        showClearCacheDialog.value = false
    }
}
