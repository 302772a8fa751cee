/*
 * Builds the one shared Compose font family that the span styles in this package use, registering
 * one bundled Roobert resource for each weight and style pair.
 */
package tv.twitch.android.shared.meow.components.typography.util

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

import tv.twitch.android.core.resources.R

/**
 * Light, Normal and Medium have italic faces, while SemiBold, Bold and ExtraBold are listed only
 * in normal style and have no italic entry.
 */
internal val fontFamily = FontFamily(
    Font(R.font.roobert_light, FontWeight.Light, FontStyle.Normal),
    Font(R.font.roobert_lightitalic, FontWeight.Light, FontStyle.Italic),
    Font(R.font.roobert_regular, FontWeight.Normal, FontStyle.Normal),
    Font(R.font.roobert_regularitalic, FontWeight.Normal, FontStyle.Italic),
    Font(R.font.roobert_medium, FontWeight.Medium, FontStyle.Normal),
    Font(R.font.roobert_mediumitalic, FontWeight.Medium, FontStyle.Italic),
    Font(R.font.roobert_semibold, FontWeight.SemiBold, FontStyle.Normal),
    Font(R.font.roobert_bold, FontWeight.Bold, FontStyle.Normal),
    Font(R.font.roobert_heavy, FontWeight.ExtraBold, FontStyle.Normal),
)
