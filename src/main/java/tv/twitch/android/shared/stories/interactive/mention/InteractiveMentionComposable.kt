/*
 * Draws the mention sticker from a StateFlow of sticker state; collecting it as Compose state
 * makes every new state recompose the pill. The background colour fills the pill and tints the
 * user icon. The text colour fills the circle behind that icon and tints the mention mark and the
 * username, so the two colours swap between avatar and pill.
 */
package tv.twitch.android.shared.stories.interactive.mention

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.StateFlow
import tv.twitch.android.core.ui.kit.R.dimen
import tv.twitch.android.core.ui.kit.resources.R.color
import tv.twitch.android.core.ui.kit.resources.R.drawable
import tv.twitch.android.shared.stories.interactive.text.Typography

/**
 * The placed mention sticker: a pill in the state's colours with the user icon, the mention mark
 * and the username, redrawn as the state changes.
 */
@Composable
fun InteractiveMentionView(state: StateFlow<InteractiveMentionStickerState>) {
    // collectAsState starts from the StateFlow's current value, so the first frame already shows a
    // complete sticker.
    val mention by state.collectAsState()
    // This one margin serves as the outer padding, the row's start padding and the gap before the
    // mention mark.
    val stickerMargin = dimensionResource(dimen.margin_8)
    // Unbounded wrapContentSize lets the sticker measure at its full content size even when the
    // parent's constraints are tighter.
    Box(
        modifier = Modifier
            .wrapContentSize(unbounded = true)
            .padding(stickerMargin)
            .background(colorResource(id = mention.backgroundColor), shape = CircleShape)
    ) {
        Row(
            modifier = Modifier.padding(
                start = stickerMargin,
                end = dimensionResource(id = dimen.margin_16),
                top = dimensionResource(dimen.space_0_5),
                bottom = dimensionResource(dimen.space_0_5)
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The circle takes the default avatar size, and the user icon is centred on it at the
            // painter's own size.
            val avatarSize = dimensionResource(dimen.avatar_size_default)
            val circleColor = colorResource(mention.textColor)
            Box(modifier = Modifier.wrapContentSize(Alignment.Center)) {
                // drawCircle without a radius fills the largest circle that fits, half of the
                // canvas's smaller side.
                Canvas(modifier = Modifier.size(avatarSize).align(Alignment.Center)) {
                    drawCircle(color = circleColor)
                }
                // The icon is tinted with the pill's colour so it shows against the text-coloured
                // circle behind it.
                Image(
                    painter = painterResource(id = drawable.user),
                    contentDescription = "",
                    modifier = Modifier.align(Alignment.Center),
                    colorFilter = ColorFilter.tint(colorResource(mention.backgroundColor))
                )
            }
            // The mention mark uses the small avatar size and sits one margin after the avatar.
            Image(
                modifier = Modifier
                    .padding(start = stickerMargin)
                    .size(dimensionResource(dimen.avatar_size_small)),
                painter = painterResource(id = drawable.mention),
                contentDescription = "",
                colorFilter = ColorFilter.tint(colorResource(mention.textColor))
            )
            // The text size takes the dimension's raw dp number as sp, and maxLines keeps a long
            // username to one line.
            Text(
                text = mention.username,
                color = colorResource(mention.textColor),
                fontSize = dimensionResource(id = dimen.subtitle_large_text_size).value.sp,
                fontWeight = Typography.RoobertRegular.fontWeight,
                fontStyle = Typography.RoobertRegular.fontStyle,
                fontFamily = Typography.RoobertRegular.fontFamily,
                maxLines = 1
            )
        }
    }
}
