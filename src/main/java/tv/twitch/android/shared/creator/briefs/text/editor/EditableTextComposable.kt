/*
 * Renders an editable text field for an InteractiveTextViewModel whose font size adapts to the
 * space it is given. Each composition reads the view model's text state and builds a TextStyle
 * from it. It measures the text with Paragraph, adjusts the size to fit the available height, and
 * writes the result back through setTextSize. Edits are truncated and pushed through setTextValue.
 * A placeholder shows while the state text is empty, and on first entry the field takes focus with
 * the cursor at the end.
 */
package tv.twitch.android.shared.creator.briefs.text.editor

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.resources.R
import tv.twitch.android.shared.stories.interactive.text.InteractiveTextViewModel

@Composable
fun EditableTextField(
    viewModel: InteractiveTextViewModel,
    focusRequester: FocusRequester = FocusRequester(),
    maxTextLength: Int = 300,
    resizingTextFactor: Float = 0.9f
) {
    val state = viewModel.textViewState.collectAsState()

    // Remembered without keys, so it is seeded from the view model text only on first composition;
    // after that it changes only through onValueChange and the focus effect below.
    val textFieldValueState = remember {
        mutableStateOf(TextFieldValue(state.value.text))
    }

    val density = LocalDensity.current

    // textSize and maxTextSize are treated as pixels and converted to sp, which matches
    // setTextSize below receiving pixels.
    val fontSize = with(density) { state.value.textSize.toSp() }
    val maxFontSize = with(density) { state.value.maxTextSize.toSp() }

    // BoxWithConstraints supplies maxWidth and maxHeight, which bound both the Paragraph
    // measurements and the fit check.
    BoxWithConstraints() {
        val constraintMaxWidth = with(density) {
            maxWidth.toPx().toInt()
        }
        val constraintMaxHeight = with(density) {
            maxHeight.toPx().toInt()
        }

        // Declared var because the sizing step replaces it with scaled copies; the text field uses
        // whichever size it ends with.
        var textStyle = TextStyle(
            color = colorResource(id = state.value.textColor),
            fontSize = fontSize,
            fontWeight = state.value.font.fontWeight,
            fontStyle = state.value.font.fontStyle,
            fontFamily = state.value.font.fontFamily,
            background = colorResource(id = state.value.textBackground),
            textAlign = state.value.textAlignment
        )

        @Composable
        fun increasedFontSizeParagraph(): Paragraph {
            // Dividing by the factor gives the next larger step, for example 18sp / 0.9 = 20sp.
            return Paragraph(
                text = state.value.text,
                style = textStyle.copy(fontSize = textStyle.fontSize / resizingTextFactor),
                constraints = Constraints(
                    maxWidth = constraintMaxWidth,
                    maxHeight = constraintMaxHeight
                ),
                density = LocalDensity.current,
                fontFamilyResolver = LocalFontFamilyResolver.current,
            )
        }

        @Composable
        fun decreasedFontSizeParagraph(): Paragraph {
            // Measures at the current textStyle, which the shrink loop reassigns before each call,
            // so every call reflects the latest reduced size.
            return Paragraph(
                text = state.value.text,
                style = textStyle,
                constraints = Constraints(
                    maxWidth = constraintMaxWidth,
                    maxHeight = constraintMaxHeight
                ),
                density = LocalDensity.current,
                fontFamilyResolver = LocalFontFamilyResolver.current,
            )
        }

        // Grows the font one step if the larger text still fits below the max size, otherwise shrinks it until it fits
        @Composable
        fun onSuccess(increasedParagraph: Paragraph) {
            val increasedSizeHeight = with(density) {
                increasedParagraph.height.toDp()
            }
            // The shrink path is taken when one step larger would overflow or when the size is
            // already at or above the maximum. For example, with maxHeight 200dp, a 190dp larger
            // paragraph gives 206dp > 200dp; if the current size measures 170dp, the loop does
            // nothing and the size stays.
            if (increasedSizeHeight + FONT_SIZE_CHANGE_PADDING > maxHeight || textStyle.fontSize >= maxFontSize) {
                var decreasedSizeParagraph = decreasedFontSizeParagraph()
                // Each pass multiplies by the factor and measures again, for example 20sp → 18sp →
                // 16.2sp, until height plus padding fits.
                while (with(density) { decreasedSizeParagraph.height.toDp() } + FONT_SIZE_CHANGE_PADDING > maxHeight) {
                    textStyle = textStyle.copy(fontSize = textStyle.fontSize * resizingTextFactor)
                    decreasedSizeParagraph = decreasedFontSizeParagraph()
                }
            } else {
                // Grows by only one step per composition.
                textStyle = textStyle.copy(fontSize = textStyle.fontSize / resizingTextFactor)
            }
        }

        onSuccess(increasedFontSizeParagraph())
        // Runs during composition rather than in an effect, reporting the final size in pixels.
        viewModel.setTextSize(with(density) { textStyle.fontSize.toPx() })

        // Keeps the wrapped field on the same side as its text; any other alignment, such as
        // Justify, centers it.
        val boxAlignment = when (state.value.textAlignment) {
            TextAlign.Start -> Alignment.CenterStart
            TextAlign.End -> Alignment.CenterEnd
            else -> Alignment.Center
        }
        val boxModifier = Modifier
            .wrapContentSize(boxAlignment)
            .align(boxAlignment)
            .focusRequester(focusRequester)

        // take keeps at most the first maxTextLength characters, and copy preserves the selection
        // and composition from the incoming value.
        BasicTextField(
            value = textFieldValueState.value,
            onValueChange = {
                val max = it.text.take(maxTextLength)
                textFieldValueState.value = it.copy(text = max)
                viewModel.setTextValue(max)
            },
            modifier = boxModifier,
            textStyle = textStyle,
            cursorBrush = SolidColor(colorResource(id = R.color.twitch_purple)),
            decorationBox = { innerTextField ->
                Row(verticalAlignment = Alignment.Top) {
                    // Checks the view model text rather than the local field value, and uses the
                    // unadjusted state fontSize instead of the fitted textStyle size.
                    if (state.value.text.isEmpty()) {
                        Text(
                            text = stringResource(id = StringsR.string.creator_briefs_edit_text_prompt),
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(id = R.color.opac_w_7),
                            fontSize = fontSize,
                            fontStyle = state.value.font.fontStyle,
                            fontWeight = state.value.font.fontWeight,
                            fontFamily = state.value.font.fontFamily,
                            textAlign = state.value.textAlignment,
                            overflow = TextOverflow.Visible
                        )
                    }
                    innerTextField()
                }
            }
        )

        // Keyed on Unit, so it runs once when the field enters composition; the collapsed
        // TextRange at the text length places the cursor at the end.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
            textFieldValueState.value =
                TextFieldValue(textFieldValueState.value.text, TextRange(textFieldValueState.value.text.length))
        }
    }
}

/**
 * Vertical margin added to each measured height before comparing it with maxHeight.
 */
val FONT_SIZE_CHANGE_PADDING: Dp = 16.dp
