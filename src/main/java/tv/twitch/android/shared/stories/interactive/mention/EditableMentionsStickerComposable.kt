/*
 * Renders an editable mention sticker as a white pill-shaped row with a purple avatar circle, a
 * purple mention icon and a single-line purple text field. Typed text is cut to 25 characters and
 * passed out through the caller's callback. A faded placeholder shows while the field is empty. On
 * first composition the field requests focus and puts the cursor at the end of its text. The text
 * state lives only inside EditableUsernameText, so the caller receives strings but cannot set
 * them.
 */
package tv.twitch.android.shared.stories.interactive.mention

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.core.ui.kit.R.dimen
import tv.twitch.android.core.ui.kit.resources.R.color
import tv.twitch.android.core.ui.kit.resources.R.drawable
import tv.twitch.android.shared.stories.interactive.text.Typography

@Composable
fun EditableMentionsStickerView(
    onTextChangedListener: (String) -> Unit
) {
    // The same margin is used twice: as outer spacing around the pill and as the row's start
    // padding inside it.
    val stickerMargin = dimensionResource(dimen.margin_8)
    // Unbounded wrapContentSize lets the sticker keep its natural width even when the parent
    // offers less room. CircleShape on a wide box gives a pill with fully rounded ends.
    Box(
        modifier = Modifier
            .wrapContentSize(unbounded = true)
            .padding(stickerMargin)
            .background(
                colorResource(id = color.white),
                shape = CircleShape
            )
    ) {
        // Min intrinsic height makes the row exactly as tall as its tallest child needs. This
        // gives MentionTag's fillMaxHeight a bounded height to fill instead of stretching to the
        // parent.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .padding(
                    start = stickerMargin,
                    end = dimensionResource(id = dimen.margin_16),
                    top = dimensionResource(dimen.space_0_5),
                    bottom = dimensionResource(dimen.space_0_5)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Call order sets the left-to-right order: avatar, mention icon, then the text field.
            UserAvatar()
            MentionTag()
            EditableUsernameText(onTextChangedListener)
        }
    }
}

@Composable
private fun EditableUsernameText(
    onTextChanged: (String) -> Unit,
    focusRequester: FocusRequester = FocusRequester()
) {
    // The value starts empty, so the placeholder is visible until the first keystroke.
    val textFieldState = remember { mutableStateOf(TextFieldValue("")) }
    Box(
        modifier = Modifier
            .wrapContentSize(unbounded = true)
    ) {
        // If a paste brings in 30 characters, only the first 25 are stored and sent to
        // onTextChanged. The callback always sees the truncated text.
        BasicTextField(
            value = textFieldState.value,
            onValueChange = {
                // Limit the input to 25 characters
                textFieldState.value = it.copy(text = it.text.take(25))
                onTextChanged(textFieldState.value.text)
            },
            modifier = Modifier
                .width(IntrinsicSize.Min)
                .focusRequester(focusRequester),
            cursorBrush = SolidColor(colorResource(id = color.twitch_purple)),
            maxLines = 1,
            textStyle = TextStyle(
                color = colorResource(color.twitch_purple),
                fontSize = dimensionResource(id = dimen.subtitle_large_text_size).value.sp,
                fontWeight = Typography.RoobertRegular.fontWeight,
                fontStyle = Typography.RoobertRegular.fontStyle,
                fontFamily = Typography.RoobertRegular.fontFamily
            )
        )
        // The placeholder sits in the same Box as the field, at its default top-start position.
        // Its text style matches the field's, so it lines up with where typed text will appear.
        // Half alpha makes it read as a hint.
        if (textFieldState.value.text.isEmpty()) {
            Text(
                text = stringResource(string.creator_briefs_editable_mentions_sticker),
                color = colorResource(color.twitch_purple),
                fontSize = dimensionResource(id = dimen.subtitle_large_text_size).value.sp,
                fontWeight = Typography.RoobertRegular.fontWeight,
                fontStyle = Typography.RoobertRegular.fontStyle,
                fontFamily = Typography.RoobertRegular.fontFamily,
                modifier = Modifier.alpha(0.5f),
                maxLines = 1
            )
        }
        // With a Unit key this effect runs once, when the field enters composition. Recompositions
        // from typing do not rerun it.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()

            // Move the cursor to the end of the text
            textFieldState.value = TextFieldValue(
                text = textFieldState.value.text,
                selection = TextRange(textFieldState.value.text.length)
            )
        }
    }
}

@Composable
private fun MentionTag() {
    // fillMaxHeight takes the row's intrinsic height. The bottom alignment with 2dp padding then
    // keeps the icon near the row's lower edge rather than centred.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .padding(start = dimensionResource(dimen.margin_8))
    ) {
        Image(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 2.dp)
                .size(dimensionResource(dimen.avatar_size_small)),
            painter = painterResource(id = drawable.mention),
            contentDescription = "",
            colorFilter = ColorFilter.tint(colorResource(color.twitch_purple))
        )
    }
}

/**
 * Draws a filled purple circle and centres a white-tinted user icon on top of it. The Box sizes
 * itself to the larger of the two.
 */
@Composable
private fun UserAvatar() {
    val avatarSize = dimensionResource(dimen.avatar_size_default)
    val circleColor = colorResource(color.twitch_purple_5)
    Box(
        modifier = Modifier.wrapContentSize(Alignment.Center)
    ) {
        Canvas(
            modifier = Modifier
                .size(avatarSize)
                .align(Alignment.Center)
        ) {
            // With no radius or centre given, drawCircle fills the canvas: its radius is half the
            // smaller side, centred.
            drawCircle(color = circleColor)
        }
        Image(
            painter = painterResource(id = drawable.user),
            contentDescription = "",
            modifier = Modifier.align(Alignment.Center),
            colorFilter = ColorFilter.tint(colorResource(color.white))
        )
    }
}
