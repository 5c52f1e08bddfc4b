/*
 * A callable that hides the list menu by writing false into the shared showMenu state.
 */
package com.talvonex.pdfreaderpro.ui.components

import androidx.compose.runtime.MutableState

internal class PdfListMenuDismiss(
    private val showMenu: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setPdfListMenuVisible(showMenu, false)
    }
}
