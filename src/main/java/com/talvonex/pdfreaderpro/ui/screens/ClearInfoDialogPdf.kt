/*
 * Callback that clears the held PDF by setting the shared nullable state to null.
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.runtime.MutableState
import com.talvonex.pdfreaderpro.data.model.PdfFile

internal class ClearInfoDialogPdf(
    private val infoDialogPdf: MutableState<PdfFile?>,
) : () -> Unit {
    override fun invoke() { infoDialogPdf.value = null }
}
