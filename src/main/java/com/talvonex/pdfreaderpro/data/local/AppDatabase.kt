/*
 * Declares the Room database that holds the pdf_files and history tables, and hands out one shared
 * instance through which callers reach both DAOs.
 */
package com.talvonex.pdfreaderpro.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.talvonex.pdfreaderpro.data.model.HistoryEntry
import com.talvonex.pdfreaderpro.data.model.PdfFile

@Database(
    entities = [PdfFile::class, HistoryEntry::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun pdfDao(): PdfDao
    abstract fun historyDao(): HistoryDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * The application context keeps the database from holding an Activity alive; with
         * fallbackToDestructiveMigration, raising version without a migration drops and recreates
         * both tables, so stored rows are lost.
         */
        fun getInstance(context: Context): AppDatabase =
            INSTANCE ?: synchronized(this) {
                Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "pdf_reader_pro.db"
                )
                .fallbackToDestructiveMigration()
                .build()
                .also { INSTANCE = it }
            }
    }
}
