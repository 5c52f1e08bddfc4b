/*
 * Draws the favorite heart for list rows: filled when pdf.isFavorite is true and outlined
 * otherwise.
 */
package com.talvonex.pdfreaderpro.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.talvonex.pdfreaderpro.data.model.PdfFile

@Composable
internal fun PdfListFavoriteIcon(pdf: PdfFile) {
    Icon(
        imageVector = if (pdf.isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
        contentDescription = "Favorite",
        tint = if (pdf.isFavorite) MaterialTheme.colorScheme.error
               else MaterialTheme.colorScheme.onSurfaceVariant
    )
}
