/*
 * Adapts a (String) -> Unit callback, such as a text field's onValueChange, to the view model's
 * setSearchQuery.
 */
package com.talvonex.pdfreaderpro.ui.screens

import com.talvonex.pdfreaderpro.ui.viewmodel.HomeViewModel

internal class SetSearchQueryAction(
    private val viewModel: HomeViewModel,
) : (String) -> Unit {
    override fun invoke(query: String) { viewModel.setSearchQuery(query) }
}
