package com.talvonex.pdfreaderpro

import android.Manifest
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talvonex.pdfreaderpro.ui.navigation.NavGraph
import com.talvonex.pdfreaderpro.ui.theme.PDFReaderProTheme
import com.talvonex.pdfreaderpro.ui.viewmodel.SettingsViewModel

/**
 * The launcher activity; a VIEW intent's data opens straight in the viewer.
 */
class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestStorageAccess()
        // A file:// URI is handed on as its path, the form the library and the viewer use.
        val intentPdfUri = if (intent?.action == Intent.ACTION_VIEW) {
            intent.data?.let { if (it.scheme == ContentResolver.SCHEME_FILE) Uri.parse(it.path) else it }
        } else null
        setContent {
            val settingsViewModel: SettingsViewModel = viewModel()
            val theme by settingsViewModel.theme.collectAsState()
            PDFReaderProTheme(theme = theme) {
                NavGraph(intentPdfUri = intentPdfUri, activity = this)
            }
        }
    }

    // The scan reads all of external storage: all-files access from Android 11 on, else the read permission
    private fun requestStorageAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                startActivity(
                    Intent(
                        Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:$packageName")
                    )
                )
            }
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 1)
        }
    }
}
