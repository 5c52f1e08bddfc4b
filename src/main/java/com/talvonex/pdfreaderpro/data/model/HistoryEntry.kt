/*
 * Room entity for one history row recording which file was opened and when.
 */
package com.talvonex.pdfreaderpro.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "history")
data class HistoryEntry(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val pdfPath: String,
    val pdfName: String,
    val openedAt: Long = System.currentTimeMillis()
)
