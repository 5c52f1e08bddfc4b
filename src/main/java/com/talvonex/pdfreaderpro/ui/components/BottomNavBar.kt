/*
 * Builds the bottom tab bar from a fixed table of destinations, each pairing a Screen with a label
 * and an icon. The caller passes in the current route, and the item whose route equals it is drawn
 * as selected. A tap only hands that item's route to onNavigate, so the caller decides both the
 * navigation and which tab shows as selected next.
 */
package com.talvonex.pdfreaderpro.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.talvonex.pdfreaderpro.ui.navigation.Screen

/**
 * The order of this list is the left-to-right order of the tabs.
 */
private val tabs = listOf(
    Triple(Screen.Home, "Home", Icons.Filled.Home),
    Triple(Screen.Bookmarks, "Bookmarks", Icons.Filled.Favorite),
    Triple(Screen.History, "History", Icons.Filled.History),
    Triple(Screen.Settings, "Settings", Icons.Filled.Settings)
)

/**
 * The tab bar the four main screens share; a tap hands the tab's route to onNavigate.
 */
@Composable
fun BottomNavBar(currentRoute: String, onNavigate: (String) -> Unit) {
    NavigationBar {
        // Selection is exact string equality, so a route that carries arguments matches no tab and
        // none is highlighted.
        tabs.forEach { (screen, label, icon) ->
            NavigationBarItem(
                selected = currentRoute == screen.route,
                onClick = { onNavigate(screen.route) },
                icon = { Icon(icon, contentDescription = null) },
                label = { Text(label) }
            )
        }
    }
}
