/*
 * Shows a fixed privacy text as a scrolling column of paragraphs under a top bar whose back arrow
 * hands control to the caller through onNavigateBack. Nothing is read from storage or a view
 * model, and the only state is the scroll position kept by rememberScrollState.
 */
package com.talvonex.pdfreaderpro.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The privacy policy as plain paragraphs, opened from Settings.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrivacyScreen(onNavigateBack: () -> Unit) {
    // The Scaffold's padding is applied before verticalScroll so the text never slides under the
    // top bar, while the 16dp padding after it sits inside the scrolling area and moves with the
    // text.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Privacy Policy") },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        // The auto-mirrored arrow flips to point the other way in right-to-left
                        // layouts.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Each paragraph is its own Text, so spacedBy puts 12dp between neighbours. The
            // wording is literal, with no string resource behind it.
            Text(
                "PDF Reader Pro reads the PDF files on your device's storage so it can list them " +
                    "and show them to you."
            )
            Text(
                "The list of files, your favourites, your reading history and your settings are " +
                    "kept only on your device. They are not sent anywhere."
            )
            Text(
                "When you share a file, it goes only to the app or person you choose to send it to."
            )
            Text(
                "The app shows ads through Google Mobile Ads. This service may use device " +
                    "identifiers as described in its own privacy policy."
            )
            Text("Questions about this policy can be sent to contact@mail.example.")
        }
    }
}
