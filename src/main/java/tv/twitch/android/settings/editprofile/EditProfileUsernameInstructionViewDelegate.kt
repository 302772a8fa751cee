/*
 * Inflates the username-instruction layout, turns Continue clicks into ContinueClicked events for
 * the presenter and renders each presenter State. The eligibility state decides the instruction
 * text, the progress bar and the Continue button's enabled and visible flags. Loading shows only
 * the progress bar and no text. Eligible shows the available-instruction text with the username
 * and an enabled button. Ineligible shows the unavailable-instruction text with a time period and
 * a visible but disabled button.
 */
package tv.twitch.android.settings.editprofile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R as CoreStringR
import tv.twitch.android.settings.R
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

class EditProfileUsernameInstructionViewDelegate(
    view: View,
    private val annotationSpanHelper: AnnotationSpanHelper
) : RxViewDelegate<EditProfileUsernameInstructionPresenter.State, EditProfileUsernameInstructionViewDelegate.Event>(view) {

    sealed class Event : ViewDelegateEvent {
        object ContinueClicked : Event()
    }

    /**
     * The layout is inflated without attaching it to container, because attachToRoot is false, and
     * the span helper is built from the inflater's context.
     */
    constructor(inflater: LayoutInflater, container: ViewGroup?) : this(
        inflater.inflate(R.layout.edit_profile_username_instruction, container, false),
        AnnotationSpanHelper(inflater.context)
    )

    private val instructionTextView: TextView
    private val continueButton: TextView
    private val progressBar: ProgressBar

    init {
        instructionTextView = view.findViewById(R.id.edit_profile_username_instruction_instruction_text)
        continueButton = view.findViewById(R.id.edit_profile_username_instruction_continue_button)
        progressBar = view.findViewById(R.id.edit_profile_username_instruction_progress_bar)

        // The click pushes the event with no check of its own. The button is disabled except when
        // Eligible.
        continueButton.setOnClickListener {
            eventDispatcher.pushEvent(Event.ContinueClicked)
        }
    }

    override fun render(state: EditProfileUsernameInstructionPresenter.State) {
        // Loading maps to null, which clears any earlier instruction text.
        val instructionTextSpannable = when (val eligibilityState = state.eligibilityState) {
            is EditProfileUsernameInstructionPresenter.State.EligibilityState.Loading -> { null }
            is EditProfileUsernameInstructionPresenter.State.EligibilityState.Eligible -> {
                // The "username" key in the map marks the annotated part of the string resource to
                // be rendered bold. The current username is the format argument.
                annotationSpanHelper.createAnnotatedSpannable(
                    textRes = CoreStringR.string.edit_profile_edit_username_instruction_available_instruction,
                    annotationSpanArgTypeMap = mapOf("username" to AnnotationSpanArgType.Bold),
                    formatArgs = *arrayOf(state.username)
                )
            }
            is EditProfileUsernameInstructionPresenter.State.EligibilityState.Ineligible -> {
                // The eligible date is turned into a localized "largest whole time period" string,
                // and the "ineligible_period" annotation makes that part bold.
                annotationSpanHelper.createAnnotatedSpannable(
                    textRes = CoreStringR.string.edit_profile_edit_username_instruction_unavailable_instruction,
                    annotationSpanArgTypeMap = mapOf("ineligible_period" to AnnotationSpanArgType.Bold),
                    formatArgs = *arrayOf(
                        DateUtil.largestWholeTimePeriodWithLocalizedUnit(
                            context = context,
                            targetDate = eligibilityState.eligibleDate
                        )
                    )
                )
            }
        }
        instructionTextView.text = instructionTextSpannable

        // The progress bar is shown only during Loading.
        progressBar.visibility = when (state.eligibilityState) {
            is EditProfileUsernameInstructionPresenter.State.EligibilityState.Loading -> { View.VISIBLE }
            else -> { View.GONE }
        }

        // The button is enabled only for Eligible, so an Ineligible user sees it but cannot press
        // it.
        continueButton.isEnabled = when (state.eligibilityState) {
            is EditProfileUsernameInstructionPresenter.State.EligibilityState.Eligible -> { true }
            else -> { false }
        }

        // The button is hidden during Loading and visible in both settled states, so it never
        // shows at the same time as the progress bar.
        continueButton.visibility = when (state.eligibilityState) {
            is EditProfileUsernameInstructionPresenter.State.EligibilityState.Loading -> { View.GONE }
            else -> { View.VISIBLE }
        }
    }
}
