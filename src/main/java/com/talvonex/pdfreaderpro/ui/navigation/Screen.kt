package com.talvonex.pdfreaderpro.ui.navigation

import android.net.Uri

/**
 * Routes of the app's destinations. The viewer's optional "path" argument is URI-encoded, so a
 * file path's '/' and a content:// URI reach the screen intact.
 */
sealed class Screen(val route: String) {
    object Home : Screen("home")
    object Bookmarks : Screen("bookmarks")
    object History : Screen("history")
    object Settings : Screen("settings")
    object Privacy : Screen("privacy")
    object PdfViewer : Screen("pdf_viewer?path={path}") {
        fun createRoute(path: String) = "pdf_viewer?path=${Uri.encode(path)}"
    }
}
