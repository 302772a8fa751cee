/*
 * Keeps the editable state of an interactive story text item in one StateFlow that observers
 * collect. Each change is applied as a copy of the current InteractiveTextViewState. reset clears
 * the text and dimensions and sets both size fields from a width, while the other setters change
 * one field or a group of fields. setStyle turns Android font resource IDs and View alignment
 * constants into Typography and TextAlign values, using the same defaults that reset applies.
 */
package tv.twitch.android.shared.stories.interactive.text

import android.graphics.RectF
import android.view.View
import androidx.compose.ui.text.style.TextAlign
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.ui.kit.resources.R

class InteractiveTextViewModel {
    /**
     * Private mutable flow that only this class's methods write to; textViewState exposes it
     * read-only.
     */
    private val _textViewState = MutableStateFlow(InteractiveTextViewState())
    val textViewState: StateFlow<InteractiveTextViewState> = _textViewState.asStateFlow()

    var removablePadding = RectF(0f, 0f, 0f, 0f)
        private set

    /**
     * The given width becomes both maxTextSize and textSize, so reset(300f) sets each to 300f,
     * while text, width and height go back to empty and zero.
     */
    fun reset(width: Float) {
        // update applies the copy atomically against the latest value, so setters called
        // concurrently don't drop each other's fields.
        _textViewState.update {
            it.copy(
                text = "",
                width = 0,
                height = 0,
                maxTextSize = width,
                textSize = width,
                font = Typography.RoobertBold,
                textAlignment = TextAlign.Center,
                textColor = R.color.white,
                textBackground = R.color.transparent,
            )
        }
    }

    fun setStyle(style: InteractiveTextStyle) {
        _textViewState.update {
            it.copy(
                font = fontResToTypography(style.textFont),
                textAlignment = viewTextAlignmentToTextAlign(style.textAlignment),
                textColor = style.textColor,
                textBackground = style.textBackgroundColor,
            )
        }
    }

    fun setMaxTextSize(textSize: Float) {
        _textViewState.update {
            it.copy(
                maxTextSize = textSize
            )
        }
    }

    fun setTextSize(textSize: Float) {
        _textViewState.update {
            it.copy(
                textSize = textSize
            )
        }
    }

    fun setTextValue(text: String) {
        _textViewState.update {
            it.copy(
                text = text
            )
        }
    }

    /**
     * Sets text, its measured width and height, and its size in one emission, whereas setTextValue
     * changes only the text.
     */
    fun setText(text: String, width: Int, height: Int, textSize: Float) {
        _textViewState.update {
            it.copy(
                text = text,
                width = width,
                height = height,
                textSize = textSize
            )
        }
    }

    /**
     * Only TEXT_START and TEXT_END are mapped; any other constant, including TEXT_ALIGNMENT_CENTER
     * or VIEW_START, gives Center.
     */
    private fun viewTextAlignmentToTextAlign(viewTextAlignment: Int): TextAlign =
        when (viewTextAlignment) {
            View.TEXT_ALIGNMENT_TEXT_START -> TextAlign.Start
            View.TEXT_ALIGNMENT_TEXT_END -> TextAlign.End
            else -> TextAlign.Center
        }

    /**
     * Any resource ID not listed falls back to RoobertBold, the same font reset applies.
     */
    private fun fontResToTypography(font: Int): Typography =
        when (font) {
            CoreR.font.roobert_regularitalic -> Typography.RoobertItalic
            CoreR.font.roobert_regular -> Typography.RoobertRegular
            CoreR.font.inter_regular -> Typography.InterRegular
            CoreR.font.inter_regularitalic -> Typography.InterItalic
            CoreR.font.crimsonpro_regular -> Typography.CrimsonProRegular
            CoreR.font.crimsonpro_bold -> Typography.CrimsonProBold
            CoreR.font.spacemono_regular -> Typography.SpaceMonoRegular
            CoreR.font.spacemono_bold -> Typography.SpaceMonoBold
            CoreR.font.architectsdaughter_regular -> Typography.ArchitectsDaughterRegular
            CoreR.font.bebasneue_regular -> Typography.BebasNeueRegular
            else -> Typography.RoobertBold
        }
}
