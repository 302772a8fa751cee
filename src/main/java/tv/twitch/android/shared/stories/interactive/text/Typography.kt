/*
 * Lists the text styles a story text item can use as a fixed set of entries, each pairing a font
 * family with a weight and a style. Drawing code reads all three properties from the chosen entry,
 * as the mention sticker does with RoobertRegular.
 */
package tv.twitch.android.shared.stories.interactive.text

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * The fonts a story's text item can take: a family of FontFamilies.kt with the weight and style
 * that pick one of its files.
 */
enum class Typography(
    val fontFamily: FontFamily,
    val fontWeight: FontWeight,
    val fontStyle: FontStyle,
) {
    /**
     * Roobert has regular, italic and bold entries, while each other family has one or two.
     */
    RoobertRegular(RoobertFontFamily, FontWeight.Normal, FontStyle.Normal),
    RoobertItalic(RoobertFontFamily, FontWeight.Normal, FontStyle.Italic),
    RoobertBold(RoobertFontFamily, FontWeight.Bold, FontStyle.Normal),
    InterRegular(InterFontFamily, FontWeight.Normal, FontStyle.Normal),
    InterItalic(InterFontFamily, FontWeight.Normal, FontStyle.Italic),
    CrimsonProRegular(CrimsonProFontFamily, FontWeight.Normal, FontStyle.Normal),
    CrimsonProBold(CrimsonProFontFamily, FontWeight.Bold, FontStyle.Normal),
    SpaceMonoRegular(SpaceMonoFontFamily, FontWeight.Normal, FontStyle.Normal),
    SpaceMonoBold(SpaceMonoFontFamily, FontWeight.Bold, FontStyle.Normal),
    /**
     * These last two families have only a regular entry.
     */
    ArchitectsDaughterRegular(ArchitectsDaughterFontFamily, FontWeight.Normal, FontStyle.Normal),
    BebasNeueRegular(BebasNeueFontFamily, FontWeight.Normal, FontStyle.Normal),
}
