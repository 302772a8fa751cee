/*
 * A Material button styled by two enums. MeowButtonSize sets the label size and content padding,
 * and MeowButtonVariant sets the background and text colour resources. MeowButton resolves both at
 * composition and always draws the label semibold in the shared font.
 */
package tv.twitch.android.shared.meow.components.typography.primitives

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.meow.components.typography.util.fontFamily

/**
 * Sizes of a [MeowButton]: its text size and inner padding.
 */
enum class MeowButtonSize(val textSize: TextUnit, val horizontalPaddingDp: Int, val verticalPaddingDp: Int) {
    /**
     * SMALL means 12sp text with 10dp of padding left and right and 4dp top and bottom. The Int
     * values become dp in MeowButton.
     */
    SMALL(12.sp, 10, 4),
}

/**
 * How a [MeowButton] is coloured.
 */
enum class MeowButtonVariant(val backgroundColorRes: Int, val textColorRes: Int) {
    SECONDARY(R.color.background_button_secondary_default, R.color.text_button_secondary),
}

@Composable
fun MeowButton(
    text: String,
    size: MeowButtonSize,
    variant: MeowButtonVariant,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(variant.backgroundColorRes),
            contentColor = colorResource(variant.textColorRes),
        ),
        contentPadding = PaddingValues(horizontal = size.horizontalPaddingDp.dp, vertical = size.verticalPaddingDp.dp),
    ) {
        // No colour is set in this style, so the text takes the variant's contentColor that the
        // button provides.
        Text(text = text, style = TextStyle(fontFamily = fontFamily, fontWeight = FontWeight.SemiBold, fontSize = size.textSize))
    }
}
