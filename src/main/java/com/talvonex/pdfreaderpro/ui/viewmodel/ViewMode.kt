/*
 * Two layouts for showing items: a list or a grid.
 */
package com.talvonex.pdfreaderpro.ui.viewmodel

enum class ViewMode { LIST, GRID }
