/*
 * Callback that starts a PDF scan through the view model's scanPdfs.
 */
package com.talvonex.pdfreaderpro.ui.screens

import com.talvonex.pdfreaderpro.ui.viewmodel.HomeViewModel

internal class ScanPdfsAction(
    private val viewModel: HomeViewModel,
) : () -> Unit {
    override fun invoke() { viewModel.scanPdfs() }
}
