/*
 * Wraps the favorite toggle for one PDF as a no-argument function that a card can call on click.
 */
package com.talvonex.pdfreaderpro.ui.screens

import com.talvonex.pdfreaderpro.data.model.PdfFile
import com.talvonex.pdfreaderpro.ui.viewmodel.HomeViewModel

/**
 * 收藏切换操作
 */
internal class FavoriteToggleAction(
    private val viewModel: HomeViewModel,
    private val pdf: PdfFile
) : () -> Unit {
    override fun invoke() = viewModel.toggleFavorite(pdf)
}
