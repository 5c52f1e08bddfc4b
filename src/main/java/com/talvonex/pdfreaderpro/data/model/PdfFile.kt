/*
 * Room entity for one indexed PDF; id 0 lets Room assign the key, and the last-opened fields stay
 * zero until the file is read.
 */
package com.talvonex.pdfreaderpro.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pdf_files")
data class PdfFile(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val path: String,
    val size: Long,
    val pages: Int = 0,
    val dateModified: Long,
    val isFavorite: Boolean = false,
    val lastOpenedPage: Int = 0,
    val lastOpenedTime: Long = 0
)
