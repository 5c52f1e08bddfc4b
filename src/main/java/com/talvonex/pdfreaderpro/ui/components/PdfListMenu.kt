/*
 * Holds small helpers for the list card's overflow menu. Two setters write a Boolean into the
 * MutableState they are handed, and one composable each emits the fixed label or icon for the
 * Open, Share, Info and Delete entries. The state holders belong to the caller, and none of these
 * functions keeps state of its own.
 */
package com.talvonex.pdfreaderpro.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Writing value recomposes every composable that reads this state.
 */
internal fun setPdfListMenuVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}

/**
 * Closing the delete dialog from PdfListCard's Cancel button and outside taps goes through this
 * setter with false.
 */
internal fun setPdfListDeleteDialogVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}

@Composable
internal fun PdfListMenuOpenText() {
    Text("Open")
}

@Composable
internal fun PdfListMenuOpenIcon() {
    // The auto-mirrored icon flips in right-to-left layouts; every icon here has a null
    // contentDescription, so screen readers skip it.
    Icon(Icons.AutoMirrored.Filled.OpenInNew, contentDescription = null)
}

@Composable
internal fun PdfListMenuShareText() {
    Text("Share")
}

@Composable
internal fun PdfListMenuShareIcon() {
    Icon(Icons.Filled.Share, contentDescription = null)
}

@Composable
internal fun PdfListMenuInfoText() {
    Text("Info")
}

@Composable
internal fun PdfListMenuInfoIcon() {
    Icon(Icons.Filled.Info, contentDescription = null)
}

@Composable
internal fun PdfListMenuDeleteText() {
    Text("Delete")
}

@Composable
internal fun PdfListMenuDeleteIcon() {
    Icon(Icons.Filled.Delete, contentDescription = null)
}
