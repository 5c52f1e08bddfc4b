/*
 * Draws one PDF as a list row: a small page-1 thumbnail, the name, a size and page-count line, a
 * selection check, a favourite button and an overflow menu. Two Boolean states, remembered per
 * row, drive the menu's expansion and the delete dialog, which is composed after the card.
 * PdfThumbnail, shared with the grid card, loads a cached PNG of page 1 or asks its generate
 * function to write one first. formatFileSize turns byte counts into the short text used in this
 * row and in the Home info dialog.
 */
package com.talvonex.pdfreaderpro.ui.components

import android.graphics.BitmapFactory
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.talvonex.pdfreaderpro.data.model.PdfFile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One row of the Home list. In selection mode a tap toggles the selection instead of opening.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PdfListCard(
    pdf: PdfFile,
    onClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    onShareClick: () -> Unit,
    onPinClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onDetailsClick: () -> Unit,
    isSelected: Boolean,
    isSelectionMode: Boolean,
    onSelectionToggle: () -> Unit
) {
    // remember keeps these flags across recompositions of this row only, not across configuration
    // changes, so an open menu or dialog is closed again after the activity is recreated.
    val showMenu = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }

    // A long press calls onSelectionToggle in both modes, the same callback a tap uses in
    // selection mode.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 4.dp)
            .combinedClickable(
                onClick = if (isSelectionMode) onSelectionToggle else onClick,
                onLongClick = onSelectionToggle
            ),
        colors = if (isSelected) {
            CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
        } else {
            CardDefaults.cardColors()
        }
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The thumbnail is fixed at 48 by 64 dp, the same 3:4 ratio as the grid card, and
            // clipped to rounded corners.
            PdfThumbnail(
                pdf = pdf,
                generate = ::generatePdfListThumbnail,
                modifier = Modifier
                    .size(width = 48.dp, height = 64.dp)
                    .clip(RoundedCornerShape(4.dp))
            )
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) gives the text column only the width left after the thumbnail and
            // buttons, so a long name is cut with an ellipsis instead of pushing the buttons off
            // the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = pdf.name,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // For example, a file of 1,572,864 bytes with 12 pages reads "1.5 MB • 12 pages".
                Text(
                    text = "${formatFileSize(pdf.size)} • ${pdf.pages} pages",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            if (isSelected) {
                Icon(
                    imageVector = Icons.Filled.CheckCircle,
                    contentDescription = "Selected",
                    tint = MaterialTheme.colorScheme.primary
                )
            }
            IconButton(onClick = onFavoriteClick) {
                PdfListFavoriteIcon(pdf)
            }
            // The menu is anchored to this Box, so it opens next to the button.
            Box {
                IconButton(onClick = PdfListMenuOpen(showMenu)) {
                    Icon(Icons.Filled.MoreVert, contentDescription = "More options")
                }
                DropdownMenu(
                    expanded = showMenu.value,
                    onDismissRequest = PdfListMenuDismiss(showMenu)
                ) {
                    // The content gets both state holders themselves, not their values, so its
                    // items can change the menu and dialog flags.
                    PdfListMenuContent(
                        showMenu,
                        onOpen = onClick,
                        onShare = onShareClick,
                        onInfo = onDetailsClick,
                        showDeleteDialog = showDeleteDialog
                    )
                }
            }
        }
    }

    // The dialog shows while showDeleteDialog is true; tapping outside it or pressing Cancel sets
    // the flag back to false.
    if (showDeleteDialog.value) {
        AlertDialog(
            onDismissRequest = { setPdfListDeleteDialogVisible(showDeleteDialog, false) },
            title = { Text("Delete PDF?") },
            text = { Text("\"${pdf.name}\" will be deleted from your device.") },
            confirmButton = {
                TextButton(onClick = PdfListDeleteConfirm(onDeleteClick, showDeleteDialog)) {
                    Text("Delete")
                }
            },
            dismissButton = {
                TextButton(onClick = { setPdfListDeleteDialogVisible(showDeleteDialog, false) }) {
                    Text("Cancel")
                }
            }
        )
    }
}

/**
 * Page-1 thumbnail shared by the list and grid cards. The PNG is cached under cacheDir/thumbs, so
 * clearing the cache removes it and the next composition renders it again.
 */
@Composable
internal fun PdfThumbnail(
    pdf: PdfFile,
    generate: suspend (PdfFile, File) -> Boolean,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Keying remember on pdf.path clears the old bitmap when this slot is reused for another file,
    // so the previous file's image is never shown while the new one loads.
    var thumbnail by remember(pdf.path) { mutableStateOf<ImageBitmap?>(null) }

    // The effect restarts when the path changes and is cancelled when the thumbnail leaves
    // composition.
    LaunchedEffect(pdf.path) {
        // The cache name is built from pdf.id, so each id maps to one PNG under cacheDir/thumbs.
        val thumbFile = File(context.cacheDir, "thumbs/thumb_${pdf.id}.png")
        // generate runs only when no cached PNG exists; its Boolean result is ignored, and the
        // decode below alone decides whether an image is shown.
        if (!thumbFile.exists()) generate(pdf, thumbFile)
        // A missing or unreadable file decodes to null and the placeholder stays.
        thumbnail = withContext(Dispatchers.IO) {
            // Decoding runs on the IO dispatcher so reading the PNG does not block the main
            // thread.
            BitmapFactory.decodeFile(thumbFile.absolutePath)?.asImageBitmap()
        }
    }

    Box(
        modifier = modifier.background(MaterialTheme.colorScheme.surfaceVariant),
        contentAlignment = Alignment.Center
    ) {
        // Copying the state into a local lets the null check smart-cast it for Image.
        val bitmap = thumbnail
        if (bitmap != null) {
            Image(
                bitmap = bitmap,
                contentDescription = "Thumbnail",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            // Until a bitmap decodes, or when none can be decoded, a PDF icon in the error colour
            // stands in.
            Icon(
                imageVector = Icons.Filled.PictureAsPdf,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.error
            )
        }
    }
}

/**
 * Readable size with one decimal, e.g. "1.2 MB"; sizes under 1 KB are shown in bytes.
 */
internal fun formatFileSize(bytes: Long): String {
    // Units are binary: 1 KB is 1,024 bytes, 1 MB is 1,048,576 and 1 GB is 1,073,741,824.
    val kb = 1024.0
    val mb = kb * 1024
    val gb = mb * 1024
    // Branches are tried largest first, so the first threshold reached picks the unit: 1,536 bytes
    // is at least kb but under mb and gives "1.5 KB", while 1,023 gives "1023 B".
    return when {
        // String.format uses the default locale, so the decimal separator can be a comma, as in
        // "1,5 KB".
        bytes >= gb -> String.format("%.1f GB", bytes / gb)
        bytes >= mb -> String.format("%.1f MB", bytes / mb)
        bytes >= kb -> String.format("%.1f KB", bytes / kb)
        else -> "$bytes B"
    }
}
