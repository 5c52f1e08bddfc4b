/*
 * Builds three Material 3 color schemes from the shared color constants plus some inline values.
 * It also exposes a composable that picks one scheme by AppTheme and wraps the caller's content in
 * MaterialTheme with AppTypography. The schemes are built once, as top-level values. Roles not
 * passed here keep the defaults of lightColorScheme or darkColorScheme.
 */
package com.talvonex.pdfreaderpro.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val LightColorScheme = lightColorScheme(
    primary = Primary,
    onPrimary = OnPrimary,
    primaryContainer = Color(0xFFD2E4FF),
    onPrimaryContainer = Color(0xFF001C38),
    secondary = Secondary,
    onSecondary = OnSecondary,
    background = BackgroundLight,
    onBackground = OnBackgroundLight,
    surface = SurfaceLight,
    onSurface = OnSurfaceLight,
    surfaceVariant = Color(0xFFEEF0F4),
    error = ErrorColor
)

private val DarkColorScheme = darkColorScheme(
    primary = Color(0xFF9EC8FF),
    onPrimary = Color(0xFF003060),
    primaryContainer = Color(0xFF004888),
    onPrimaryContainer = Color(0xFFD2E4FF),
    secondary = Color(0xFF9EC8FF),
    onSecondary = Color(0xFF003060),
    background = BackgroundDark,
    onBackground = OnBackgroundDark,
    surface = SurfaceDark,
    onSurface = OnSurfaceDark,
    surfaceVariant = CardDark,
    error = Color(0xFFCF6679)
)

/**
 * Differs from DarkColorScheme only in background, surface, surfaceVariant and their on-colors.
 * The accent and error roles are the same as in the dark scheme.
 */
private val AmoledColorScheme = darkColorScheme(
    primary = Color(0xFF9EC8FF),
    onPrimary = Color(0xFF003060),
    primaryContainer = Color(0xFF004888),
    onPrimaryContainer = Color(0xFFD2E4FF),
    secondary = Color(0xFF9EC8FF),
    onSecondary = Color(0xFF003060),
    background = BackgroundAmoled,
    onBackground = Color(0xFFE8E8E8),
    surface = SurfaceAmoled,
    onSurface = Color(0xFFE8E8E8),
    surfaceVariant = Color(0xFF141414),
    error = Color(0xFFCF6679)
)

@Composable
fun PDFReaderProTheme(
    theme: AppTheme = AppTheme.LIGHT,
    content: @Composable () -> Unit
) {
    // The when covers every enum value without an else branch, so adding an AppTheme value will
    // not compile until it is mapped here. Callers that pass no theme get LIGHT.
    val colorScheme = when (theme) {
        AppTheme.LIGHT -> LightColorScheme
        AppTheme.DARK -> DarkColorScheme
        AppTheme.AMOLED -> AmoledColorScheme
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = AppTypography,
        content = content
    )
}
