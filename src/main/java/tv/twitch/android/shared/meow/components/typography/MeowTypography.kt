/*
 * Gives the commerce pages three text styles that differ only in size and weight: title at 18sp
 * semibold, body at 14sp normal and small body at 12sp normal. Each delegates to the private
 * MeowText, which applies the shared font family and the text_base colour. A change there
 * therefore affects all three.
 */
package tv.twitch.android.shared.meow.components.typography

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.meow.components.typography.util.fontFamily

/**
 * The page title of the commerce pages.
 */
@Composable
fun MeowTitleDefault(text: String, modifier: Modifier = Modifier) =
    MeowText(text, modifier, 18.sp, FontWeight.SemiBold)

/**
 * Body text of the commerce pages.
 */
@Composable
fun MeowBody(text: String, modifier: Modifier = Modifier) =
    MeowText(text, modifier, 14.sp, FontWeight.Normal)

/**
 * Smaller body text: descriptions and toggle labels.
 */
@Composable
fun MeowBodySmall(text: String, modifier: Modifier = Modifier) =
    MeowText(text, modifier, 12.sp, FontWeight.Normal)

@Composable
private fun MeowText(text: String, modifier: Modifier, size: TextUnit, weight: FontWeight) {
    // The colour is resolved from resources here rather than passed in, so callers cannot override
    // it.
    Text(
        text = text,
        modifier = modifier,
        style = TextStyle(
            fontFamily = fontFamily,
            fontWeight = weight,
            fontSize = size,
            color = colorResource(R.color.text_base),
        ),
    )
}
