/*
 * Groups bundled font resources into Compose font families, one per typeface, each listing the
 * weight and style pairs that have a real font file. Compose resolves a requested weight and style
 * against these entries, so a request with no exact entry falls back to the closest one listed.
 */
package tv.twitch.android.shared.stories.interactive.text

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Has regular, italic and bold faces but no bold italic, so bold italic text resolves from the
 * listed entries.
 */
val RoobertFontFamily = FontFamily(
    Font(
        resId = tv.twitch.android.core.resources.R.font.roobert_regular,
        weight = FontWeight.Normal,
        style = FontStyle.Normal
    ),
    Font(
        resId = tv.twitch.android.core.resources.R.font.roobert_regularitalic,
        weight = FontWeight.Normal,
        style = FontStyle.Italic
    ),
    Font(
        resId = tv.twitch.android.core.resources.R.font.roobert_bold,
        weight = FontWeight.Bold,
        style = FontStyle.Normal
    )
)

/**
 * Lists no bold face, so a bold request on this family has no exact entry.
 */
val InterFontFamily = FontFamily(
    Font(
        resId = tv.twitch.android.core.resources.R.font.inter_regular,
        weight = FontWeight.Normal,
        style = FontStyle.Normal
    ),
    Font(
        resId = tv.twitch.android.core.resources.R.font.inter_regularitalic,
        weight = FontWeight.Normal,
        style = FontStyle.Italic
    )
)

val CrimsonProFontFamily = FontFamily(
    Font(
        resId = tv.twitch.android.core.resources.R.font.crimsonpro_regular,
        weight = FontWeight.Normal,
        style = FontStyle.Normal
    ),
    Font(
        resId = tv.twitch.android.core.resources.R.font.crimsonpro_bold,
        weight = FontWeight.Bold,
        style = FontStyle.Normal
    )
)

val SpaceMonoFontFamily = FontFamily(
    Font(
        resId = tv.twitch.android.core.resources.R.font.spacemono_regular,
        weight = FontWeight.Normal,
        style = FontStyle.Normal
    ),
    Font(
        resId = tv.twitch.android.core.resources.R.font.spacemono_bold,
        weight = FontWeight.Bold,
        style = FontStyle.Normal
    )
)

/**
 * A single regular face, so every weight and style request resolves to this one font.
 */
val ArchitectsDaughterFontFamily = FontFamily(
    Font(
        resId = tv.twitch.android.core.resources.R.font.architectsdaughter_regular,
        weight = FontWeight.Normal,
        style = FontStyle.Normal
    )
)

/**
 * Like the family above, only a regular face is listed, so every request uses it.
 */
val BebasNeueFontFamily = FontFamily(
    Font(
        resId = tv.twitch.android.core.resources.R.font.bebasneue_regular,
        weight = FontWeight.Normal,
        style = FontStyle.Normal
    )
)
