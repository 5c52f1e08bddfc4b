/*
 * Draws one PDF as a grid card: a page-1 thumbnail, a favourite badge at the top end, a check mark
 * at the top start when selected, and the name below. The caller owns the selection and passes it
 * in as isSelected and isSelectionMode. In selection mode a tap goes to onToggleSelect and
 * otherwise to onClick, while a long press always calls onLongClick. The thumbnail comes from the
 * shared PdfThumbnail with the grid's own generator, so grid and list cache their images the same
 * way.
 */
package com.talvonex.pdfreaderpro.ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.talvonex.pdfreaderpro.data.model.PdfFile

/**
 * One cell of the Home grid. In selection mode a tap toggles the selection instead of opening.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PdfGridCard(
    file: PdfFile,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    isSelected: Boolean,
    isSelectionMode: Boolean,
    onToggleSelect: () -> Unit
) {
    // The tap handler is chosen at each composition, so flipping isSelectionMode changes what the
    // next tap does.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(6.dp)
            .combinedClickable(
                onClick = if (isSelectionMode) onToggleSelect else onClick,
                onLongClick = onLongClick
            ),
        colors = if (isSelected) {
            // A selected card takes the primaryContainer colour; an unselected one keeps the
            // default card colours.
            CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
        } else {
            CardDefaults.cardColors()
        }
    ) {
        Box {
            // aspectRatio(0.75f) sets width to height at 3:4, so a card 160 dp wide gets a
            // thumbnail about 213 dp tall.
            PdfThumbnail(
                pdf = file,
                generate = ::generatePdfGridThumbnail,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(0.75f)
            )
            // Box draws its children in order, so the badge and the check mark are painted over
            // the thumbnail.
            if (file.isFavorite) {
                Box(modifier = Modifier.align(Alignment.TopEnd).padding(6.dp)) {
                    PdfGridFavoriteIcon(file)
                }
            }
            if (isSelected) {
                Icon(
                    imageVector = Icons.Filled.CheckCircle,
                    contentDescription = "Selected",
                    modifier = Modifier.align(Alignment.TopStart).padding(6.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        }
        // A name longer than two lines is cut off with an ellipsis.
        Text(
            text = file.name,
            modifier = Modifier.padding(8.dp),
            style = MaterialTheme.typography.bodyMedium,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}
