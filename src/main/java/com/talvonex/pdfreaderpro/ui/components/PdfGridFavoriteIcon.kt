/*
 * Draws the favorite heart on grid cards at a fixed 18 dp size. It is filled and red when
 * pdf.isFavorite is true, and outlined and white otherwise.
 */
package com.talvonex.pdfreaderpro.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.talvonex.pdfreaderpro.data.model.PdfFile

@Composable
internal fun PdfGridFavoriteIcon(pdf: PdfFile) {
    // The icon and the tint read the same flag, so they always switch together. The content
    // description stays "Favorite" in both states.
    Icon(
        imageVector = if (pdf.isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
        contentDescription = "Favorite",
        modifier = Modifier.size(18.dp),
        tint = if (pdf.isFavorite) Color(0xFFFF4444) else Color.White
    )
}
