/*
 * Builds the settings screen's rows as a function object that takes a LazyListScope, so a screen
 * can pass it straight to a lazy list as its content. The MutableState flags are raised by rows to
 * ask for the theme, language or clear-cache dialog, and the State values for theme, language and
 * cache status feed the row subtitles. Rows that leave the app go through context.startActivity,
 * and the exit row finishes the context when it is an Activity.
 */
package com.talvonex.pdfreaderpro.ui.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material3.Divider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talvonex.pdfreaderpro.ui.theme.AppTheme

/**
 * The class keeps the state holders themselves, not their current values, so each composition
 * reads the latest theme, language and cache flag.
 */
class SettingsListContent(
    private val showThemeDialog: MutableState<Boolean>,
    private val showLanguageDialog: MutableState<Boolean>,
    private val showClearCacheDialog: MutableState<Boolean>,
    private val onPrivacy: () -> Unit,
    private val theme: State<AppTheme>,
    private val language: State<String>,
    private val cacheCleared: MutableState<Boolean>,
    private val context: Context,
) : (LazyListScope) -> Unit {
    override operator fun invoke(
        listScope: LazyListScope,
    ) {
        // Every row is emitted inside one lazy item, so the whole list is composed as a single
        // block rather than row by row. The .value reads below happen inside that composable
        // content, so a change to any of these states recomposes it and updates the matching
        // subtitle.
        listScope.item {
            SettingsSectionHeader(title = "Appearance")
            // The subtitle lowercases the theme's name and then uppercases only its first
            // character, so a name DARK shows as Dark and SYSTEM_DEFAULT shows as System_default.
            SettingsItem(
                icon = Icons.Filled.Palette,
                title = "Theme",
                subtitle = theme.value.name.lowercase().replaceFirstChar { ch ->
                    ch.uppercase()
                },
                onClick = {
                    showThemeDialog.value = true
                },
            )
            // The subtitle is whatever languageLabel returns for the stored language value; a tap
            // only raises the language dialog flag.
            SettingsItem(
                icon = Icons.Filled.Translate,
                title = "Language",
                subtitle = languageLabel(language.value),
                onClick = {
                    showLanguageDialog.value = true
                },
            )
            Divider(
                modifier = Modifier.padding(vertical = 8.dp),
            )
            SettingsSectionHeader(title = "Storage")
            // The subtitle switches to the cleared text once ClearCacheConfirmAction sets
            // cacheCleared, and nothing in this class sets it back.
            SettingsItem(
                icon = Icons.Filled.Delete,
                title = "Clear Cache",
                subtitle = if (cacheCleared.value) "Cache cleared" else "Free up space",
                onClick = {
                    showClearCacheDialog.value = true
                },
            )
            Divider(
                modifier = Modifier.padding(vertical = 8.dp),
            )
            SettingsSectionHeader(title = "About")
            // The version and developer rows pass no onClick, so what a tap does is left to
            // SettingsItem's default.
            SettingsItem(
                icon = Icons.Filled.Info,
                title = "App Version",
                subtitle = "PDF Reader Pro v1.4",
            )
            SettingsItem(
                icon = Icons.Filled.Person,
                title = "Developer",
                subtitle = "Example Studio",
            )
            SettingsItem(
                icon = Icons.Filled.Email,
                title = "Contact",
                subtitle = "contact@mail.example",
                onClick = {
                        try {
                            // ACTION_SENDTO with a mailto URI only matches apps that handle email;
                            // when none is installed, startActivity throws and the catch turns the
                            // tap into a logged no-op.
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_SENDTO,
                                    Uri.parse("mailto:contact@mail.example"),
                                ),
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                },
            )
            Divider(
                modifier = Modifier.padding(vertical = 8.dp),
            )
            SettingsSectionHeader(title = "More")
            SettingsItem(
                icon = Icons.Filled.Star,
                title = "Rate App",
                subtitle = "Rate us on Galaxy Store",
                onClick = {
                        try {
                            // The store app's own URI scheme is tried first; if no app handles it,
                            // startActivity throws and control drops to the web-page fallback
                            // below.
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("samsungapps://ProductDetail/com.talvonex.pdfreaderpro"),
                                ),
                            )
                        } catch (e: Exception) {
                            // Store app unavailable: open the web page instead
                            try {
                                // The fallback has its own catch, so a device that handles neither
                                // URI logs the error instead of crashing.
                                context.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://galaxystore.samsung.com/detail/com.talvonex.pdfreaderpro"),
                                    ),
                                )
                            } catch (e2: Exception) {
                                e2.printStackTrace()
                            }
                        }
                },
            )
            SettingsItem(
                icon = Icons.Filled.Share,
                title = "Share App",
                subtitle = "Share with friends",
                onClick = {
                        val shareIntent =
                            Intent(Intent.ACTION_SEND).apply {
                                type = "text/plain"
                                // The plain-text share is wrapped in a chooser, so the user picks
                                // the target app each time instead of a remembered default being
                                // used.
                                putExtra(
                                    Intent.EXTRA_TEXT,
                                    "Check out PDF Reader Pro: https://galaxystore.samsung.com/detail/com.talvonex.pdfreaderpro",
                                )
                            }
                        context.startActivity(
                            Intent.createChooser(
                                shareIntent,
                                "Share App",
                            ),
                        )
                },
            )
            // Privacy navigation goes to the caller's onPrivacy lambda; it is the only row action
            // not built in this class.
            SettingsItem(
                icon = Icons.Filled.Lock,
                title = "Privacy Policy",
                subtitle = "View our privacy policy",
                onClick = onPrivacy,
            )
            // The safe cast yields null for any Context that is not an Activity, so in that case
            // the tap does nothing.
            SettingsItem(
                icon = Icons.Filled.ExitToApp,
                title = "Exit",
                subtitle = "Close the application",
                onClick = {
                    (context as? Activity)?.finish()
                },
            )
        }
    }
}
