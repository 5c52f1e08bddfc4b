/*
 * Builds the app's Compose navigation host, which starts at Home and holds four main screens, a
 * Privacy page and a PDF viewer route that takes a path argument. Tab switches go through a helper
 * that keeps one copy of each tab and saves its state. Opening a PDF from a list first goes
 * through the ad callback. A URI from the launching intent opens the viewer directly.
 */
package com.talvonex.pdfreaderpro.ui.navigation

import android.app.Activity
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.talvonex.pdfreaderpro.ads.AdManager
import com.talvonex.pdfreaderpro.ui.screens.BookmarksScreen
import com.talvonex.pdfreaderpro.ui.screens.HistoryScreen
import com.talvonex.pdfreaderpro.ui.screens.HomeScreen
import com.talvonex.pdfreaderpro.ui.screens.PdfViewerScreen
import com.talvonex.pdfreaderpro.ui.screens.PrivacyScreen
import com.talvonex.pdfreaderpro.ui.screens.SettingsScreen

@Composable
fun NavGraph(
    intentPdfUri: Uri? = null,
    activity: Activity
) {
    val navController = rememberNavController()

    // Keyed on the URI, so recomposition with the same value does not push the viewer again; a
    // null URI does nothing.
    LaunchedEffect(intentPdfUri) {
        intentPdfUri?.let { uri ->
            navController.navigate(Screen.PdfViewer.createRoute(uri.toString()))
        }
    }

    // Switches between the main tabs, keeping a single copy of each on the back stack
    fun navigateMain(route: String) {
        navController.navigate(route) {
            // Example: going Home, then Bookmarks, then History leaves the stack as Home, History,
            // with the Bookmarks state saved for a later restore.
            popUpTo(Screen.Home.route) { saveState = true }
            launchSingleTop = true
            restoreState = true
        }
    }

    // Shows the interstitial ad first, then opens the viewer
    fun openPdf(path: String) {
        AdManager.showInterstitialOnPdfOpen(activity) {
            // The viewer opens only when AdManager invokes this callback.
            navController.navigate(Screen.PdfViewer.createRoute(path))
        }
    }

    NavHost(
        navController = navController,
        startDestination = Screen.Home.route
    ) {
        composable(Screen.Home.route) {
            HomeScreen(
                onOpenPdf = { path -> openPdf(path) },
                onNavigate = ::navigateMain
            )
        }

        composable(Screen.Bookmarks.route) {
            BookmarksScreen(
                onOpenPdf = { path -> openPdf(path) },
                onNavigate = ::navigateMain
            )
        }

        composable(Screen.History.route) {
            HistoryScreen(
                onOpenPdf = { path -> openPdf(path) },
                onNavigate = ::navigateMain
            )
        }

        composable(Screen.Settings.route) {
            SettingsScreen(
                onNavigate = ::navigateMain,
                onNavigateToPrivacy = { navController.navigate(Screen.Privacy.route) }
            )
        }

        composable(Screen.Privacy.route) {
            PrivacyScreen(
                onNavigateBack = { navController.popBackStack() }
            )
        }

        composable(
            route = Screen.PdfViewer.route,
            arguments = listOf(
                navArgument("path") {
                    type = NavType.StringType
                    // Together with orEmpty below, this means PdfViewerScreen always gets a
                    // non-null path string.
                    defaultValue = ""
                }
            )
        ) { backStackEntry ->
            PdfViewerScreen(
                filePath = backStackEntry.arguments?.getString("path").orEmpty(),
                onBack = { navController.popBackStack() }
            )
        }
    }
}
