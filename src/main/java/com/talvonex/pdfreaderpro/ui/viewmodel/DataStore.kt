package com.talvonex.pdfreaderpro.ui.viewmodel

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The app's single settings store; the delegate keeps one instance per process.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")
