/*
 * Exposes the saved theme and language as StateFlows read from a Preferences DataStore, and writes
 * changes back through that store. The setters never touch the flows: the flows re-emit once the
 * DataStore edit lands. clearCache separately empties the app's cache directory.
 */
package com.talvonex.pdfreaderpro.ui.viewmodel

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.talvonex.pdfreaderpro.ui.theme.AppTheme
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SettingsViewModel(application: Application) : AndroidViewModel(application) {

    private val dataStore: DataStore<Preferences> = application.dataStore

    companion object {
        val THEME_KEY    = stringPreferencesKey("theme")
        val LANGUAGE_KEY = stringPreferencesKey("language")
    }

    val theme: StateFlow<AppTheme> = dataStore.data
        .map { prefs ->
            when (prefs[THEME_KEY]) {
                "DARK"   -> AppTheme.DARK
                "AMOLED" -> AppTheme.AMOLED
                else     -> AppTheme.LIGHT
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), AppTheme.LIGHT)

    val language: StateFlow<String> = dataStore.data
        .map { prefs -> prefs[LANGUAGE_KEY] ?: "en" }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "en")

    fun setTheme(theme: AppTheme) {
        viewModelScope.launch {
            // The name written here must match the strings checked in the mapping above.
            dataStore.edit { it[THEME_KEY] = theme.name }
        }
    }

    fun setLanguage(lang: String) {
        viewModelScope.launch {
            dataStore.edit { it[LANGUAGE_KEY] = lang }
        }
    }

    fun clearCache(context: Context) {
        try {
            context.cacheDir.deleteRecursively()
            // deleteRecursively removes the directory itself, so recreate it
            context.cacheDir.mkdirs()
        } catch (e: Exception) {
            // Failures are only logged, and the caller is not told.
            e.printStackTrace()
        }
    }
}
