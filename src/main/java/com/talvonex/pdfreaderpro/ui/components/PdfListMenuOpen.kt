/*
 * A callable that shows the list menu by writing true into the shared showMenu state.
 */
package com.talvonex.pdfreaderpro.ui.components

import androidx.compose.runtime.MutableState

internal class PdfListMenuOpen(
    private val showMenu: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setPdfListMenuVisible(showMenu, true)
    }
}
