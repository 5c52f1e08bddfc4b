/*
 * Confirm handler for the clear-cache dialog: it asks the view model to clear the cache, marks the
 * cache as cleared so the list subtitle changes, then closes the dialog.
 */
package com.talvonex.pdfreaderpro.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.talvonex.pdfreaderpro.ui.viewmodel.SettingsViewModel

class ClearCacheConfirmAction(
    private val viewModel: SettingsViewModel,
    private val context: Context,
    private val cacheCleared: MutableState<Boolean>,
    private val showClearCacheDialog: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        viewModel.clearCache(context)
        // These two flags are set only after clearCache returns, so if that call throws, the
        // dialog stays open and the subtitle stays unchanged.
        cacheCleared.value = true
        showClearCacheDialog.value = false
    }
}
