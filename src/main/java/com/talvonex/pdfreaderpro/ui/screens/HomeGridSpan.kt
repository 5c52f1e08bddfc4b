/*
 * Adapts a span function that takes a PdfFile into the index-based form a lazy grid calls, looking
 * up the file at that index in the held list.
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.talvonex.pdfreaderpro.data.model.PdfFile

internal class HomeGridSpan(
    private val span: LazyGridItemSpanScope.(PdfFile) -> GridItemSpan,
    private val items: List<PdfFile>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan = span(scope, items[index])
}
