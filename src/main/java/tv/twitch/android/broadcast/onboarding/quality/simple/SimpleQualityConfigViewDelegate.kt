/*
 * Renders the simple quality setup screen from presenter state. Each render call first adds a
 * button for any option not yet shown, then restyles every known option button, and then updates
 * the section title and the next button. Option buttons are created once and cached in a map keyed
 * by option, so later renders only change how they look. Clicks become OptionSelected and
 * NextClicked events pushed back to the presenter. Options and the next button stay disabled until
 * an ingest test result exists and the network test state is neither not started nor in progress.
 */
package tv.twitch.android.broadcast.onboarding.quality.simple

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import okhttp3.internal.toImmutableMap

import tv.twitch.android.broadcast.R
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.shared.broadcast.ingest.model.IngestTestState

class SimpleQualityConfigViewDelegate(
    view: View
) : RxViewDelegate<SimpleQualityConfigPresenter.State, SimpleQualityConfigPresenter.Event>(view.context, view) {

    val networkTestOptionContainer: ViewDelegateContainer = findView<ViewGroup>(R.id.network_test_option_container).toContainer()

    private val optionsSectionTitle: TextView = findView(R.id.options_section_title)
    private val buttonsLayout: LinearLayout = findView(R.id.simple_quality_button_container)
    private val nextButton: TextView = findView(R.id.simple_quality_next_button)

    /**
     * Holds one delegate per option shown. It is replaced by a fresh immutable copy whenever
     * options are added, and no entry is ever removed.
     */
    private var optionToViewMap: Map<SimpleQualityOption, SimpleQualityOptionViewDelegate> = mapOf()

    /**
     * The order matters: new buttons must be added before option states are rendered, so a button
     * created in this pass is styled in the same pass.
     */
    override fun render(state: SimpleQualityConfigPresenter.State) {
        addNewOptionsToView(state)
        renderOptionStates(state)
        renderGlobalItems(state)
    }

    private fun addNewOptionsToView(state: SimpleQualityConfigPresenter.State) {
        // A null options list gives a null newItems and an early return. Options already in the
        // map are skipped, so repeated renders never add duplicate buttons.
        val newItems = state.options?.filter {
            !optionToViewMap.containsKey(it.simpleOption)
        }

        if (newItems.isNullOrEmpty()) {
            return
        }

        val newOptionMap = optionToViewMap.toMutableMap()

        newItems.forEach { option ->
            val optionDelegate = SimpleQualityOptionViewDelegate(context, option)
            // setOnClickListener makes the view clickable. The child's render, called later in
            // renderOptionStates, then sets isClickable to false when the option is disabled.
            optionDelegate.buttonBackground.setOnClickListener {
                pushEvent(SimpleQualityConfigPresenter.Event.OptionSelected(option.simpleOption))
            }

            // New buttons are appended after the existing ones, in the order they appear in
            // state.options.
            buttonsLayout.addView(optionDelegate.contentView)
            newOptionMap[option.simpleOption] = optionDelegate
        }

        optionToViewMap = newOptionMap.toImmutableMap()
    }

    private fun renderOptionStates(state: SimpleQualityConfigPresenter.State) {
        optionToViewMap.forEach { entry: Map.Entry<SimpleQualityOption, SimpleQualityOptionViewDelegate> ->
            val isSelected = entry.key == state.selection
            val warningMessage = if (isSelected) state.warningMessage else null

            entry.value.render(
                createStateForOptionDelegate(
                    isSelected,
                    warningMessage,
                    simpleOptionsDisabled(state),
                    entry.key == state.suggestedOption)
            )
        }
    }

    private fun renderGlobalItems(state: SimpleQualityConfigPresenter.State) {
        // Dim options title before Test Network has completed
        optionsSectionTitle.alpha = alphaForState(state)

        // Disable the next button before Test Network has completed
        nextButton.isEnabled = !simpleOptionsDisabled(state)

        // The listener is attached only once state carries a selection. Until then, tapping the
        // next button pushes no event.
        if (state.selection != null) {
            nextButton.setOnClickListener {
                pushEvent(SimpleQualityConfigPresenter.Event.NextClicked)
            }
        }
    }

    private fun createStateForOptionDelegate(
        isSelected: Boolean,
        warningMessage: String?,
        disable: Boolean,
        isSuggested: Boolean
    ): SimpleQualityOptionViewDelegate.State {
        // Disabled takes precedence over selection. A warning takes precedence over the suggested
        // flag, so SelectedWithWarning carries no isSuggested value.
        return when {
            disable -> SimpleQualityOptionViewDelegate.State.Disabled
            isSelected -> {
                if (warningMessage != null) {
                    SimpleQualityOptionViewDelegate.State.SelectedWithWarning(warningMessage)
                } else {
                    SimpleQualityOptionViewDelegate.State.Selected(isSuggested)
                }
            }
            else -> SimpleQualityOptionViewDelegate.State.NotSelected(isSuggested)
        }
    }

    /**
     * Returns true when there is no test result, or when the test has not started or is still
     * running. Any other test state, together with a non-null result, enables the options.
     */
    private fun simpleOptionsDisabled(state: SimpleQualityConfigPresenter.State) =
        state.ingestTestResult == null
            || state.networkTestState == IngestTestState.IngestTestNotStarted
            || state.networkTestState == IngestTestState.IngestTestInProgress

    /**
     * Dims the title to half opacity whenever simpleOptionsDisabled is true, matching the dimming
     * of the option buttons.
     */
    private fun alphaForState(state: SimpleQualityConfigPresenter.State): Float =
        if (simpleOptionsDisabled(state)) {
            0.5f
        } else {
            1f
        }

    companion object
}
