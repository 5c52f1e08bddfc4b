/*
 * Named color constants, some of which Theme.kt feeds into its light, dark and AMOLED color
 * schemes. Each value is a Compose ARGB literal whose leading FF byte makes it fully opaque.
 */
package com.talvonex.pdfreaderpro.ui.theme

import androidx.compose.ui.graphics.Color

val Primary = Color(0xFF1A73E8)
val PrimaryVariant = Color(0xFF1557B0)
val OnPrimary = Color.White
val Secondary = Color(0xFF0D47A1)
val OnSecondary = Color.White
val BackgroundLight = Color(0xFFF8F9FA)
val SurfaceLight = Color.White
val OnBackgroundLight = Color(0xFF1C1B1F)
val OnSurfaceLight = Color(0xFF1C1B1F)
val BackgroundDark = Color(0xFF121212)
val SurfaceDark = Color(0xFF1E1E1E)
val OnBackgroundDark = Color(0xFFE3E3E3)
val OnSurfaceDark = Color(0xFFE3E3E3)
/**
 * Pure black background for the AMOLED scheme; its surface is only slightly lighter.
 */
val BackgroundAmoled = Color(0xFF000000)
val SurfaceAmoled = Color(0xFF0A0A0A)
val AccentRed = Color(0xFFE53935)
val AccentGreen = Color(0xFF43A047)
val AccentOrange = Color(0xFFFF8F00)
val CardLight = Color.White
val CardDark = Color(0xFF2C2C2C)
val ErrorColor = Color(0xFFB00020)
