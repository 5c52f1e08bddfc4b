/*
 * Lists the three themes that PDFReaderProTheme maps to color schemes.
 */
package com.talvonex.pdfreaderpro.ui.theme

enum class AppTheme { LIGHT, DARK, AMOLED }
