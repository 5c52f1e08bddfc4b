/*
 * Room queries over the pdf_files table. Flow reads re-emit whenever the table changes, while
 * suspend calls run once, and every list sorts by dateModified, newest first.
 */
package com.talvonex.pdfreaderpro.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.talvonex.pdfreaderpro.data.model.PdfFile
import kotlinx.coroutines.flow.Flow

@Dao
interface PdfDao {
    @Query("SELECT * FROM pdf_files ORDER BY dateModified DESC")
    fun getAllPdfs(): Flow<List<PdfFile>>

    /**
     * Same query as getAllPdfs, returned as one snapshot for callers that cannot collect a Flow.
     */
    @Query("SELECT * FROM pdf_files ORDER BY dateModified DESC")
    suspend fun getAllPdfsSync(): List<PdfFile>

    @Query("SELECT * FROM pdf_files WHERE isFavorite = 1 ORDER BY dateModified DESC")
    fun getFavoritePdfs(): Flow<List<PdfFile>>

    /**
     * Matches the query anywhere in the name; % and _ in it act as wildcards, and an empty query
     * returns every row.
     */
    @Query("SELECT * FROM pdf_files WHERE name LIKE '%' || :query || '%' ORDER BY dateModified DESC")
    fun searchPdfs(query: String): Flow<List<PdfFile>>

    @Query("SELECT * FROM pdf_files WHERE path = :path LIMIT 1")
    suspend fun getPdfByPath(path: String): PdfFile?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPdf(pdf: PdfFile): Long

    /**
     * REPLACE keys on id, so files with id 0 are added as new rows rather than matched by path.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(pdfs: List<PdfFile>)

    @Update
    suspend fun updatePdf(pdf: PdfFile)

    @Delete
    suspend fun deletePdf(pdf: PdfFile)

    @Query("DELETE FROM pdf_files")
    suspend fun deleteAll()

    /**
     * Each targeted update changes only the named columns by id; an id with no row changes
     * nothing.
     */
    @Query("UPDATE pdf_files SET isFavorite = :isFavorite WHERE id = :id")
    suspend fun updateFavorite(id: Long, isFavorite: Boolean)

    @Query("UPDATE pdf_files SET lastOpenedPage = :page, lastOpenedTime = :time WHERE id = :id")
    suspend fun updateLastOpened(id: Long, page: Int, time: Long)

    @Query("UPDATE pdf_files SET name = :name WHERE id = :id")
    suspend fun updateName(id: Long, name: String)

    @Query("UPDATE pdf_files SET pages = :pages WHERE id = :id")
    suspend fun updatePages(id: Long, pages: Int)

    @Query("SELECT COUNT(*) FROM pdf_files")
    suspend fun getCount(): Int
}
