/*
 * Shows a PDF as a scrolling column of page images drawn with the platform PdfRenderer, with pinch
 * zoom, dark mode, page jumps and an error or loading state. PdfViewerScreen opens one renderer
 * per path, tells the ViewModel about the file, its page count and the visible page, and reads
 * zoom, dark mode and requested pages back from its state. Each PdfPageItem renders its page off
 * the main thread through renderPage, which locks on the shared renderer so only one page is open
 * at a time. The screen closes that renderer under the same lock when it leaves the composition.
 */
package com.talvonex.pdfreaderpro.ui.screens

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color as AndroidColor
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.collectAsState
import com.talvonex.pdfreaderpro.ui.theme.SurfaceDark
import com.talvonex.pdfreaderpro.ui.viewmodel.PdfViewerViewModel
import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

/**
 * Cap in pixels on the longer side of a rendered page bitmap, so memory per page stays bounded
 * whatever the zoom.
 */
private const val MAX_BITMAP_DIMENSION = 1500

/**
 * Inverts red, green and blue (each becomes 255 minus itself) and keeps alpha, so white page
 * backgrounds turn black and dark text turns light in dark mode.
 */
private val NightModeColorFilter = ColorFilter.colorMatrix(
    ColorMatrix(
        floatArrayOf(
            -1f, 0f, 0f, 0f, 255f,
            0f, -1f, 0f, 0f, 255f,
            0f, 0f, -1f, 0f, 255f,
            0f, 0f, 0f, 1f, 0f
        )
    )
)

/**
 * PDF viewer built on PdfRenderer. Pinch gestures scale a preview of the
 * page list and the zoom is handed to the ViewModel once the gesture ends.
 */
@Composable
fun PdfViewerScreen(filePath: String, onBack: () -> Unit) {
    val context = LocalContext.current
    val viewModel: PdfViewerViewModel = viewModel()
    // The State holder is kept besides the delegated value so ViewerTopBar can read the same live
    // state.
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState by uiStateHolder
    val listState = rememberLazyListState()
    // These holders, like the scale holder below, are passed to ViewerTopBar so it can open the
    // dialog and change the input or preview scale.
    val showJumpDialogHolder = remember { mutableStateOf(false) }
    var showJumpDialog by showJumpDialogHolder
    val jumpPageInputHolder = remember { mutableStateOf("") }
    var jumpPageInput by jumpPageInputHolder

    // Content URIs have no usable file name, so they get a fixed label; plain paths show their
    // last segment.
    val fileName = if (filePath.startsWith("content://")) "Document" else File(filePath).name

    // Reopened only when filePath changes; null means the file could not be opened or is not a
    // readable PDF.
    val renderer = remember(filePath) { openRenderer(context, filePath) }

    // Bind page count + restore last page exactly once per opened renderer, after openPdf has
    // recorded the opening of a file the library knows.
    LaunchedEffect(renderer) {
        // Runs before the null check, so the file is reported to the ViewModel even when it fails
        // to open.
        viewModel.openPdf(filePath)
        if (renderer != null) {
            viewModel.setTotalPages(renderer.pageCount)
            viewModel.setLoading(false)
            // Page 0 is already at the top, and an index at or past pageCount is ignored; e.g. a
            // saved page 7 in a 5-page file is not scrolled to.
            if (uiState.currentPage > 0 && uiState.currentPage < renderer.pageCount) {
                listState.scrollToItem(uiState.currentPage)
            }
        } else {
            viewModel.setError("Could not open this PDF file.")
        }
    }

    // Scroll to pages requested through the ViewModel.
    LaunchedEffect(uiState.requestedPage) {
        // Nothing to do when no page is requested, which includes the null set by
        // clearRequestedPage just below.
        val target = uiState.requestedPage ?: return@LaunchedEffect
        // Out-of-range targets, or any target when the renderer is null (range 0 until 0), are
        // dropped but still cleared.
        if (target in 0 until (renderer?.pageCount ?: 0)) {
            listState.animateScrollToItem(target)
        }
        viewModel.clearRequestedPage()
    }

    // Report the first visible page to the ViewModel.
    LaunchedEffect(listState.firstVisibleItemIndex) {
        // Restarts each time the first visible index changes, so the ViewModel follows the scroll
        // position page by page.
        viewModel.setCurrentPage(listState.firstVisibleItemIndex)
    }

    // Close the renderer when the screen leaves the composition.
    DisposableEffect(filePath) {
        // Keyed on the same path as the renderer, so the instance closed here is the one opened
        // for that path. The lock waits for a page that is still rendering to close first.
        onDispose { renderer?.let { synchronized(it) { it.close() } } }
    }

    // Pinch-to-zoom preview, committed to the ViewModel when the gesture ends.
    val displayScaleHolder = remember { mutableStateOf(1f) }
    // Preview scale applied during the gesture, on top of the committed zoom level.
    var displayScale by displayScaleHolder
    // Zoom factors multiply, so two 1.5x pinches give 2.25, then the result is clamped to 0.5..4.
    val transformableState = rememberTransformableState { zoomChange, _, _ ->
        displayScale = (displayScale * zoomChange).coerceIn(0.5f, 4f)
    }
    // Restarts on each gesture start and end; only the end, with a scale more than 0.05 away from
    // 1, is committed, so 1.04 is not handed over but 1.06 is.
    LaunchedEffect(transformableState.isTransformInProgress) {
        if (!transformableState.isTransformInProgress && abs(displayScale - 1f) > 0.05f) {
            viewModel.updateZoomFromPinch(displayScale)
            // The committed zoom scales the list and re-renders pages at the new size, so the
            // preview scale goes back to 1 to avoid applying the zoom twice.
            displayScale = 1f
        }
    }

    // Fixed near-black background in dark mode, matching the inverted pages.
    val bgColor = if (uiState.isDarkMode) Color(0xFF1A1A1A) else MaterialTheme.colorScheme.background

    Scaffold(
        topBar = {
            AnimatedVisibility(
                visible = uiState.isToolbarVisible,
                enter = slideInVertically() + fadeIn(),
                exit = slideOutVertically() + fadeOut()
            ) {
                // Receives State holders rather than values so the bar reads and writes the same
                // state as this screen.
                ViewerTopBar(
                    fileName = fileName,
                    onBack = onBack,
                    isContentUri = filePath.startsWith("content://"),
                    context = context,
                    filePath = filePath,
                    uiState = uiStateHolder,
                    viewModel = viewModel,
                    jumpPageInput = jumpPageInputHolder,
                    showJumpDialog = showJumpDialogHolder,
                    displayScale = displayScaleHolder
                )
            }
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(bgColor)
                .pointerInput(Unit) { handleViewerTouch(viewModel) }
        ) {
            // Copied to a local so the smart cast to non-null works inside the when branch.
            val error = uiState.error
            // Branch order matters: an error wins over loading, and a null renderer without an
            // error shows an empty box.
            when {
                error != null -> ErrorView(error, onBack)
                uiState.isLoading -> LoadingView()
                // Covers the brief case where the renderer is null but setError has not yet
                // reached uiState.
                renderer == null -> Unit
                else -> {
                    // The transform detector sits on an unscaled parent, so gesture areas do not
                    // change with the displayed zoom.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .transformable(transformableState)
                    ) {
                        // Scaling is applied to the whole list as drawn, on top of pages already
                        // rendered at the committed zoom.
                        LazyColumn(
                            state = listState,
                            modifier = Modifier
                                .fillMaxSize()
                                .graphicsLayerScale(displayScale * uiState.zoomLevel),
                            contentPadding = PaddingValues(8.dp),
                            verticalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            // One item per page index; each item renders its own bitmap lazily
                            // when it is composed.
                            items(renderer.pageCount) { index ->
                                PdfPageItem(
                                    renderer = renderer,
                                    pageIndex = index,
                                    isDarkMode = uiState.isDarkMode,
                                    zoomLevel = uiState.zoomLevel
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Input is 1-based; e.g. "5" requests index 4, and text that is not a number closes the dialog
    // without a jump.
    if (showJumpDialog) {
        AlertDialog(
            onDismissRequest = { showJumpDialog = false },
            title = { Text("Jump to page") },
            text = {
                OutlinedTextField(
                    value = jumpPageInput,
                    onValueChange = { jumpPageInput = it },
                    label = { Text("Page (1-${uiState.totalPages})") },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number
                    ),
                    singleLine = true
                )
            },
            confirmButton = {
                TextButton(onClick = {
                    jumpPageInput.toIntOrNull()?.let { viewModel.requestJumpToPage(it - 1) }
                    showJumpDialog = false
                }) { Text("Go") }
            },
            dismissButton = {
                TextButton(onClick = { showJumpDialog = false }) { Text("Cancel") }
            }
        )
    }
}

/**
 * Full-screen error message with the ViewModel's error text and a button that calls onBack.
 */
@Composable
private fun ErrorView(error: String, onBack: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Icon(
            imageVector = Icons.Filled.Warning,
            contentDescription = null,
            modifier = Modifier.size(64.dp),
            tint = MaterialTheme.colorScheme.error
        )
        Spacer(Modifier.height(16.dp))
        Text("Could not open PDF", style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(8.dp))
        Text(
            error,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        Spacer(Modifier.height(24.dp))
        Button(onClick = onBack) { Text("Back") }
    }
}

/**
 * Full-screen spinner shown while uiState.isLoading is true.
 */
@Composable
private fun LoadingView() {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        CircularProgressIndicator()
        Spacer(Modifier.height(12.dp))
        Text("Opening PDF...", style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * Renders one page into a bitmap in the background and shows a fixed-height placeholder until it
 * is ready.
 */
@Composable
private fun PdfPageItem(renderer: PdfRenderer, pageIndex: Int, isDarkMode: Boolean, zoomLevel: Float) {
    var bitmap by remember { mutableStateOf<Bitmap?>(null) }

    // Keyed on the page index, so the bitmap reference is dropped when the item leaves the
    // composition or gets a new index.
    DisposableEffect(pageIndex) {
        onDispose { bitmap = null } // release the bitmap as soon as the page leaves
    }

    // Restarts when the zoom changes, so pages are re-rendered at the new resolution; the old
    // bitmap stays visible until the new one is ready.
    LaunchedEffect(pageIndex, zoomLevel) {
        val newBitmap = withContext(Dispatchers.IO) {
            renderPage(renderer, pageIndex, zoomLevel)
        }
        // Recycled only after the replacement exists; if rendering failed, newBitmap is null and
        // the placeholder returns.
        bitmap?.recycle()
        bitmap = newBitmap
    }

    val currentBitmap = bitmap
    // The recycled check avoids drawing a bitmap whose pixels have been freed.
    if (currentBitmap != null && !currentBitmap.isRecycled) {
        Image(
            bitmap = currentBitmap.asImageBitmap(),
            contentDescription = "Page ${pageIndex + 1}",
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentScale = ContentScale.FillWidth,
            colorFilter = if (isDarkMode) NightModeColorFilter else null
        )
    } else {
        // Placeholder keeps scroll height stable while the page renders.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(400.dp)
                .background(if (isDarkMode) SurfaceDark else Color.LightGray),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(modifier = Modifier.size(32.dp))
        }
    }
}

/**
 * Returns null on any failure, such as a bad index or a closed renderer, so the caller falls back
 * to the placeholder.
 */
private fun renderPage(renderer: PdfRenderer, pageIndex: Int, zoomLevel: Float): Bitmap? {
    return try {
        // PdfRenderer allows only one open page at a time.
        synchronized(renderer) {
            val page = renderer.openPage(pageIndex)
            // Render at twice the page size times the zoom, scaled down to fit
            // within MAX_BITMAP_DIMENSION.
            var width = (page.width * 2f * zoomLevel).toInt()
            var height = (page.height * 2f * zoomLevel).toInt()
            if (width > MAX_BITMAP_DIMENSION || height > MAX_BITMAP_DIMENSION) {
                // Example: a 500x1000 page at zoom 1 gives 1000x2000, scale is 1500/2000 = 0.75,
                // so the bitmap becomes 750x1500 with the aspect ratio kept.
                val scale = MAX_BITMAP_DIMENSION.toFloat() / maxOf(width, height)
                width = (width * scale).toInt()
                height = (height * scale).toInt()
            }
            // Sizes below 1, as with a tiny zoom, are raised to 1 because createBitmap rejects
            // zero dimensions.
            val bitmap = Bitmap.createBitmap(
                width.coerceAtLeast(1),
                height.coerceAtLeast(1),
                Bitmap.Config.ARGB_8888
            )
            // Rendering draws page content onto the bitmap as is, so the white fill gives pages an
            // opaque paper background.
            Canvas(bitmap).drawColor(AndroidColor.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            // The page must be closed before the next openPage on this renderer, which is why it
            // happens inside the lock.
            page.close()
            bitmap
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Opens a read-only descriptor for a content URI or a file path and wraps it in a PdfRenderer,
 * returning null on any failure.
 */
private fun openRenderer(context: Context, filePath: String): PdfRenderer? {
    return try {
        val fileDescriptor = when {
            filePath.startsWith("content://") -> {
                try {
                    // May also return null, which makes the whole function return null through the
                    // let below.
                    context.contentResolver.openFileDescriptor(Uri.parse(filePath), "r")
                } catch (e: Exception) {
                    // Fallback: copy the content into the app cache and open the copy.
                    val tempCopy = File(context.cacheDir, "viewer_${System.currentTimeMillis()}.pdf")
                    // A null stream copies nothing, leaving an empty file that PdfRenderer then
                    // rejects, which also ends in null.
                    context.contentResolver.openInputStream(Uri.parse(filePath))?.use { input ->
                        FileOutputStream(tempCopy).use { output -> input.copyTo(output) }
                    }
                    // The open descriptor keeps the copy readable after its name is deleted.
                    ParcelFileDescriptor.open(tempCopy, ParcelFileDescriptor.MODE_READ_ONLY)
                        .also { tempCopy.delete() }
                }
            }
            else -> ParcelFileDescriptor.open(File(filePath), ParcelFileDescriptor.MODE_READ_ONLY)
        }
        // PdfRenderer throws for files that are not PDFs or are password-protected; the
        // descriptor is then closed and the catch below turns that into null.
        fileDescriptor?.let {
            // The renderer takes the descriptor only if construction succeeds, so it is closed
            // here on failure before rethrowing.
            try {
                PdfRenderer(it)
            } catch (e: Exception) {
                it.close()
                throw e
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Modifier.scale scales the drawn content around its center without changing the layout size the
 * list measures.
 */
private fun Modifier.graphicsLayerScale(scale: Float) = this.scale(scale)
