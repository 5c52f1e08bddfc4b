/*
 * Renders the settings list and three modal dialogs, all driven by flags created here.
 * SettingsListContent receives those flags along with the theme and language states, cacheCleared
 * and the context, so its rows can raise a flag. Each dialog is composed after the Scaffold only
 * while its flag is true, and the action objects handed to it close it. A theme or language choice
 * goes to SettingsViewModel, and the new value comes back through its theme and language streams
 * to mark the selected radio row.
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talvonex.pdfreaderpro.ui.components.BottomNavBar
import com.talvonex.pdfreaderpro.ui.navigation.Screen
import com.talvonex.pdfreaderpro.ui.theme.AppTheme
import com.talvonex.pdfreaderpro.ui.viewmodel.SettingsViewModel

/**
 * The settings list plus its theme, language and clear-cache dialogs. Theme and language are only
 * stored here; MainActivity applies the theme.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    onNavigate: (String) -> Unit,
    onNavigateToPrivacy: () -> Unit
) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recompositions
    // reuse one SettingsViewModel instead of making a new one.
    val viewModel: SettingsViewModel = viewModel()
    // collectAsState turns each stream into State, so a stored change recomposes both the list
    // rows and any open dialog.
    val theme = viewModel.theme.collectAsState()
    val language = viewModel.language.collectAsState()
    // Plain remember keeps these flags across recomposition but not across activity recreation, so
    // an open dialog does not come back after, for example, a rotation.
    val showThemeDialog = remember { mutableStateOf(false) }
    val showLanguageDialog = remember { mutableStateOf(false) }
    val showClearCacheDialog = remember { mutableStateOf(false) }
    // cacheCleared goes both to the list content and to the clear-cache confirm action, so both
    // read and write the same value.
    val cacheCleared = remember { mutableStateOf(false) }
    val context = LocalContext.current

    Scaffold(
        topBar = {
            TopAppBar(title = { Text("Settings") })
        },
        bottomBar = {
            BottomNavBar(currentRoute = Screen.Settings.route, onNavigate = onNavigate)
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            content = SettingsListContent(
                showThemeDialog,
                showLanguageDialog,
                showClearCacheDialog,
                onNavigateToPrivacy,
                theme,
                language,
                cacheCleared,
                context
            )
        )
    }

    if (showThemeDialog.value) {
        // confirmButton is empty because tapping a theme row is the choice itself.
        AlertDialog(
            onDismissRequest = DismissThemeDialogAction(showThemeDialog),
            title = { Text("Choose theme") },
            text = {
                Column {
                    // Rows follow AppTheme's declaration order. The label lowercases the name and
                    // capitalises its first letter, so an entry named SYSTEM would read "System".
                    AppTheme.entries.forEach {
                        // Same title-case label as the Theme row's subtitle.
                        OptionRow(
                            label = it.name.lowercase().replaceFirstChar { ch -> ch.uppercase() },
                            selected = theme.value == it,
                            onClick = SelectThemeAction(viewModel, it, showThemeDialog)
                        )
                    }
                }
            },
            confirmButton = {},
            dismissButton = {
                TextButton(onClick = DismissThemeDialogAction(showThemeDialog)) {
                    Text("Cancel")
                }
            }
        )
    }

    if (showLanguageDialog.value) {
        AlertDialog(
            onDismissRequest = CloseLanguageDialog(showLanguageDialog),
            title = { Text("Choose language") },
            text = {
                Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                    // mapOf keeps insertion order, so rows appear in the order languageNames
                    // declares them. If the stored code is not one of its keys, no row is marked
                    // as selected.
                    languageNames.keys.forEach { code ->
                        OptionRow(
                            label = languageLabel(code),
                            selected = language.value == code,
                            onClick = SetLanguageAndCloseDialog(viewModel, code, showLanguageDialog)
                        )
                    }
                }
            },
            confirmButton = {},
            dismissButton = {
                TextButton(onClick = CloseLanguageDialog(showLanguageDialog)) {
                    Text("Cancel")
                }
            }
        )
    }

    if (showClearCacheDialog.value) {
        // Only Clear reaches the view model and the context. Cancel and outside taps go through
        // DismissClearCacheDialogAction, which gets nothing but the dialog flag.
        AlertDialog(
            onDismissRequest = DismissClearCacheDialogAction(showClearCacheDialog),
            title = { Text("Clear cache?") },
            text = { Text("Thumbnails and temporary files will be deleted.") },
            confirmButton = {
                TextButton(
                    onClick = ClearCacheConfirmAction(
                        viewModel,
                        context,
                        cacheCleared,
                        showClearCacheDialog
                    )
                ) {
                    Text("Clear")
                }
            },
            dismissButton = {
                TextButton(onClick = DismissClearCacheDialogAction(showClearCacheDialog)) {
                    Text("Cancel")
                }
            }
        )
    }
}

/**
 * One radio option of a settings dialog; the whole row is the click target.
 */
@Composable
private fun OptionRow(label: String, selected: Boolean, onClick: () -> Unit) {
    // selectable makes the whole row one click target with radio-button semantics. The padding
    // comes after it, so the padded area is tappable too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(selected = selected, onClick = onClick, role = Role.RadioButton)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With onClick set to null the RadioButton has no click handling of its own, so taps and
        // accessibility actions go to the row alone.
        RadioButton(selected = selected, onClick = null)
        Text(label, modifier = Modifier.padding(start = 8.dp))
    }
}
