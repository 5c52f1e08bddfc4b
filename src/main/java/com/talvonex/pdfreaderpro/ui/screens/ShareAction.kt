package com.talvonex.pdfreaderpro.ui.screens

import android.content.Context
import com.talvonex.pdfreaderpro.utils.ShareUtil

/**
 * Shares the open file through the share sheet.
 */
internal class ShareAction(
    private val context: Context,
    private val filePath: String,
) : () -> Unit {
    override fun invoke() { ShareUtil.sharePdf(context, filePath) }
}
