package com.talvonex.pdfreaderpro.ui.screens

/**
 * Shared callback that does nothing, for places that require an action.
 */
object SettingsScreenNoOp : () -> Unit {
    override operator fun invoke() {
    }
}
