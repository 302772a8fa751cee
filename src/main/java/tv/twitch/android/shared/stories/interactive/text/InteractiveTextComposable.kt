/*
 * Renders the text of an interactive story item from the view model's state flow and recomposes
 * whenever a new state is emitted. Font, color, background, alignment and size all come from that
 * state, and color ids are resolved as resources at composition time.
 */
package tv.twitch.android.shared.stories.interactive.text

import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun InteractiveTextView(viewModel: InteractiveTextViewModel) {
    val state by viewModel.textViewState.collectAsState()
    // Only Start and End pick a side, so Center, Justify, Left and Right all center the text in
    // the box.
    val alignment = when (state.textAlignment) {
        TextAlign.Start -> Alignment.CenterStart
        TextAlign.End -> Alignment.CenterEnd
        else -> Alignment.Center
    }

    Box(modifier = Modifier.wrapContentSize(alignment)) {
        // The state's text size is in pixels and is turned into sp through the current density,
        // e.g. 96px at density 3 with font scale 1 gives 32sp.
        Text(
            text = state.text,
            color = colorResource(id = state.textColor),
            fontSize = with(LocalDensity.current) { state.textSize.toSp() },
            fontStyle = state.font.fontStyle,
            fontWeight = state.font.fontWeight,
            fontFamily = state.font.fontFamily,
            textAlign = state.textAlignment,
            overflow = TextOverflow.Visible,
            onTextLayout = {},
            style = interactiveTextStyle(state.textBackground)
        )
    }
}

/**
 * Keeping the font padding makes the view's measured height include it; InteractiveTextItem
 * subtracts the view model's removable padding when reporting base height.
 */
@Composable
private fun interactiveTextStyle(@ColorRes textBackground: Int): TextStyle =
    TextStyle(
        background = colorResource(id = textBackground),
        platformStyle = PlatformTextStyle(includeFontPadding = true)
    )
