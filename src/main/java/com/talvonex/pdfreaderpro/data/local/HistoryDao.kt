/*
 * Room queries over the history table: a live newest-first list, inserts, deletion by path or in
 * full, and a row count.
 */
package com.talvonex.pdfreaderpro.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talvonex.pdfreaderpro.data.model.HistoryEntry
import kotlinx.coroutines.flow.Flow

@Dao
interface HistoryDao {
    @Query("SELECT * FROM history ORDER BY openedAt DESC")
    fun getAllHistory(): Flow<List<HistoryEntry>>

    /**
     * REPLACE only acts when id is set; entries left at id 0 get a new generated key, so one path
     * can gain several rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entry: HistoryEntry)

    @Query("DELETE FROM history WHERE pdfPath = :path")
    suspend fun deleteByPath(path: String)

    @Query("DELETE FROM history")
    suspend fun clearAll()

    @Query("SELECT COUNT(*) FROM history")
    suspend fun getCount(): Int
}
