/*
 * Six list orderings, each pairing date, size or name with a direction.
 */
package com.talvonex.pdfreaderpro.ui.viewmodel

enum class SortOrder { DATE_DESC, DATE_ASC, SIZE_DESC, SIZE_ASC, NAME_ASC, NAME_DESC }
