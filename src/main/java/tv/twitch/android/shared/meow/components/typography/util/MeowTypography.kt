package tv.twitch.android.shared.meow.components.typography.util

import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import tv.twitch.android.core.resources.R

/**
 * The text styles annotated strings can set: size, weight and the colour text takes by default.
 */
enum class MeowTypography(
    val fontSize: TextUnit,
    val fontWeight: FontWeight,
    @ColorRes private val defaultColorRes: Int
) {
    BODY_SEMIBOLD_SMALL(12.sp, FontWeight.SemiBold, R.color.text_base),
    FOOTNOTE(11.sp, FontWeight.Normal, R.color.text_alt);

    val defaultColor: Color
        @Composable get() = colorResource(defaultColorRes)
}
