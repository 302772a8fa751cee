/*
 * Builds and styles a single quality option button. Construction inflates the layout and binds the
 * title, icon and description once from the view model. Each later render only changes colors,
 * background, labels, alpha and clickability to match one of four states. Disabled reuses the
 * non-selected styling with no suggested label and adds dimming. The warning state hides the
 * suggested label and shows the warning text instead. The parent creates one of these per option,
 * attaches its click listener to buttonBackground, and calls render on every state change.
 */
package tv.twitch.android.broadcast.onboarding.quality.simple

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.resources.R as UiKitR

class SimpleQualityOptionViewDelegate(
    context: Context,
    viewModel: SimpleQualityButtonViewModel,
) : RxViewDelegate<SimpleQualityOptionViewDelegate.State, ViewDelegateEvent>(
    context,
    View.inflate(context, R.layout.view_simple_quality_config_option, null)
) {
    /**
     * Disabled has no payload. SelectedWithWarning carries only the warning text, so a warned
     * option never shows the suggested label.
     */
    sealed class State : ViewDelegateState {
        object Disabled : State()
        data class NotSelected(val isSuggested: Boolean) : State()
        data class Selected(val isSuggested: Boolean) : State()
        data class SelectedWithWarning(val warning: CharSequence) : State()
    }

    /**
     * Public so that the parent can attach the click listener to it.
     */
    val buttonBackground = findView<View>(R.id.simple_quality_option_button_content)
    private val title: TextView = findView(R.id.simple_quality_option_title)
    private val icon: ImageView = findView(R.id.simple_quality_option_icon)
    private val description: TextView = findView(R.id.simple_quality_option_description)

    private val suggestedLabel: TextView = findView(R.id.simple_quality_option_suggested_pill)
    private val warningLabel: TextView = findView(R.id.simple_quality_option_warning)

    init {
        // CUSTOM shows the detailed summary of its stream parameters, while every other option
        // shows the shorter summary. Either string is inserted into the option's description
        // format.
        val params = when (viewModel.simpleOption) {
            SimpleQualityOption.CUSTOM -> viewModel.streamQualityParams.toDetailedSummaryString(context)
            else -> viewModel.streamQualityParams.toSummaryString(context)
        }

        bindForOption(viewModel.simpleOption, params)
    }

    /**
     * Every branch sets the background, text and icon colors and both labels, so the result does
     * not depend on which state was rendered before.
     */
    override fun render(state: State) {
        when (state) {
            State.Disabled -> renderDisabledState()
            is State.Selected -> renderSelectedState(state.isSuggested)
            is State.NotSelected -> renderNonSelectedState(state.isSuggested)
            is State.SelectedWithWarning -> renderWarningState(state.warning)
        }

        contentView.alpha = alphaForState(state)
        // This runs after the parent has set its click listener, which would otherwise leave the
        // button clickable, so a disabled option ignores taps.
        buttonBackground.isClickable = state != State.Disabled
    }

    private fun renderDisabledState() {
        // Passes false so that a disabled option never shows the suggested pill.
        renderNonSelectedState(false)
    }

    /**
     * Selected uses the primary button background. The same text color is applied to the title,
     * the description and the icon tint so they stay consistent.
     */
    private fun renderSelectedState(isSuggested: Boolean) {
        suggestedLabel.visibilityForBoolean(isSuggested)

        val textColor = ContextCompat.getColor(context, CoreResourcesR.color.primary_button_text_colors)
        buttonBackground.setBackgroundResource(CoreResourcesR.drawable.primary_button_bg)
        title.setTextColor(textColor)
        description.setTextColor(textColor)
        ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(textColor))

        warningLabel.visibilityForBoolean(false)
    }

    /**
     * Unselected options use the secondary background with the base text color, and the warning
     * label is hidden.
     */
    private fun renderNonSelectedState(isSuggested: Boolean) {
        suggestedLabel.visibilityForBoolean(isSuggested)

        val textColor = ContextCompat.getColor(context, CoreResourcesR.color.text_base)
        buttonBackground.setBackgroundResource(CoreResourcesR.drawable.secondary_button_bg)
        title.setTextColor(textColor)
        description.setTextColor(textColor)
        ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(textColor))

        warningLabel.visibilityForBoolean(false)
    }

    /**
     * Uses black text on the warning background. The warning label's text and visibility are both
     * set by setTextAndVisibilityIfValid from the warning.
     */
    private fun renderWarningState(warning: CharSequence) {
        suggestedLabel.visibilityForBoolean(false)

        val textColor = ContextCompat.getColor(context, UiKitR.color.black)
        buttonBackground.setBackgroundResource(R.drawable.bg_warning_button)
        title.setTextColor(textColor)
        description.setTextColor(textColor)
        ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(textColor))

        warningLabel.setTextAndVisibilityIfValid(warning)
    }

    /**
     * The expression-bodied when must cover every SimpleQualityOption. Each branch formats params
     * into that option's own description string and sets its title and icon.
     */
    private fun bindForOption(option: SimpleQualityOption, params: String) = when(option) {
        SimpleQualityOption.CUSTOM -> {
            title.setText(StringsR.string.simple_option_custom)
            description.text = context.getString(StringsR.string.simple_option_custom_desc, params)
            icon.setImageResource(R.drawable.ic_quality_custom)
        }
        SimpleQualityOption.MAX_QUALITY -> {
            title.setText(StringsR.string.simple_option_max)
            description.text = context.getString(StringsR.string.simple_option_max_desc, params)
            icon.setImageResource(R.drawable.ic_quality_max)
        }
        SimpleQualityOption.BALANCED -> {
            title.setText(StringsR.string.simple_option_balanced)
            description.text = context.getString(StringsR.string.simple_option_balanced_desc, params)
            icon.setImageResource(R.drawable.ic_quality_balanced)
        }
        SimpleQualityOption.MAX_PERFORMANCE -> {
            title.setText(StringsR.string.simple_option_performance)
            description.text = context.getString(StringsR.string.simple_option_performance_desc, params)
            icon.setImageResource(R.drawable.ic_quality_performance)
        }
    }

    /**
     * Only Disabled is drawn at half opacity. Every other state is fully opaque.
     */
    private fun alphaForState(state: State): Float = if (state == State.Disabled) {
        0.5f
    } else {
        1f
    }
}
