/*
 * A no-op callback object; invoking it does nothing.
 */
package com.talvonex.pdfreaderpro.ui.components

internal object PdfListCardEmpty : () -> Unit {
    override fun invoke() {
    }
}
