/*
 * Renders the guest-star requests chat overlay from a State and turns user taps into presenter
 * UpdateEvent.View events. Dismiss and learn-more listeners are set once in init. On each render
 * call the request button's listener is wired again, and the title, intro, up to six instruction
 * steps and the request count are filled in. Both snackbar methods write to one shared field and
 * dismiss the previous snackbar first, so at most one of them is shown at a time.
 */
package tv.twitch.android.shared.gueststar

import android.content.Context
import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.ui.kit.models.DismissibleDialogButton
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarBase
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarCTA
import tv.twitch.android.core.ui.kit.patterns.snackbar.SnackbarDuration
import tv.twitch.android.core.ui.kit.patterns.snackbar.UtilitySnackbar
import tv.twitch.android.core.ui.kit.patterns.snackbar.UtilitySnackbarType
import tv.twitch.android.shared.gueststar.databinding.GuestStarRequestsLayoutBinding
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

/**
 * The private constructor takes a ready binding; the public one inflates the layout without a
 * parent.
 */
class GuestStarRequestsViewDelegate private constructor(private val binding: GuestStarRequestsLayoutBinding) :
    RxViewDelegate<GuestStarRequestsViewDelegate.State, GuestStarRequestsPresenter.UpdateEvent.View>(binding.root) {

    private val annotationSpanHelper = AnnotationSpanHelper(context)

    /**
     * The snackbar currently shown, of either kind; null until the first show call, then replaced
     * on every later one.
     */
    private var snackbar: SnackbarBase? = null

    constructor(context: Context) : this(
        GuestStarRequestsLayoutBinding.inflate(LayoutInflater.from(context))
    )

    init {
        binding.dismissButton.setOnClickListener {
            pushEvent(GuestStarRequestsPresenter.UpdateEvent.View.DismissClicked)
        }

        binding.learnMore.setOnClickListener {
            pushEvent(GuestStarRequestsPresenter.UpdateEvent.View.LearnMoreClicked)
        }
    }

    override fun render(state: State) {
        setRequestButtonState(state.requestButtonState)
        // The listener is set again on every render because the lambda captures this render's
        // state, so a click reports the button state from the latest render.
        binding.requestButton.setOnClickListener {
            pushEvent(GuestStarRequestsPresenter.UpdateEvent.View.RequestClicked(state.requestButtonState))
        }

        binding.title.text = state.requestsChatOverlayType.title.getString(context)
        binding.introText.text = state.requestsChatOverlayType.intro.getString(context)

        bindInstructions(state)

        // The avatar and count show only for non-empty RequestToJoin or AudioOnly queues, but the
        // count text below is still set when they are hidden.
        binding.avatar.visibility = if (hasNonEmptyRequestsQueue(state)) View.VISIBLE else View.GONE
        binding.currentNumRequests.visibility = if (hasNonEmptyRequestsQueue(state)) View.VISIBLE else View.GONE
        // numRequests is passed twice: once to pick the plural form and once as the format
        // argument, so 3 selects the plural form for 3 and puts 3 into it.
        binding.currentNumRequests.text =
            context.resources.getQuantityString(
                R.plurals.current_num_requests_text,
                state.numRequests,
                state.numRequests
            )
    }

    /**
     * True only when numRequests is above zero and the type is not DropIns; the when has no else
     * branch, so a new overlay type must be classified here before this compiles.
     */
    private fun hasNonEmptyRequestsQueue(state: State): Boolean {
        return state.numRequests > 0 && when (state.requestsChatOverlayType) {
            is RequestsChatOverlayType.RequestToJoin,
            is RequestsChatOverlayType.AudioOnly,
            -> true
            is RequestsChatOverlayType.DropIns -> false
        }
    }

    /**
     * Pairs each of the six step text and icon views with the overlay type's optional step
     * content, in order.
     */
    private fun bindInstructions(state: State) {
        val steps = listOf(
            Triple(binding.step1, binding.step1Icon, state.requestsChatOverlayType.step1),
            Triple(binding.step2, binding.step2Icon, state.requestsChatOverlayType.step2),
            Triple(binding.step3, binding.step3Icon, state.requestsChatOverlayType.step3),
            Triple(binding.step4, binding.step4Icon, state.requestsChatOverlayType.step4),
            Triple(binding.step5, binding.step5Icon, state.requestsChatOverlayType.step5),
            Triple(binding.step6, binding.step6Icon, state.requestsChatOverlayType.step6),
        )

        // A non-null step shows both views with its text and icon; a null step hides both, so
        // types with fewer steps leave the trailing rows gone.
        steps.forEach { (textView, iconView, content) ->
            if (content != null) {
                textView.visibility = View.VISIBLE
                iconView.visibility = View.VISIBLE
                textView.text = content.text.getString(context)
                iconView.setImageResource(content.icon)
            } else {
                textView.visibility = View.GONE
                iconView.visibility = View.GONE
            }
        }

        // The first step always carries a clickable phone-verification link
        binding.step1.movementMethod = LinkMovementMethod.getInstance()
        // This overwrites whatever the loop put in step1, whatever step1 content the type has. If
        // step1 was null the view stays GONE with this text set. The "phone_verified_link" key
        // must match the annotation in the string resource for the bold clickable span to be
        // applied, and the span's click pushes PhoneVerifiedClicked.
        binding.step1.text = annotationSpanHelper.createAnnotatedSpannable(
            R.string.request_to_join_phone_verified,
            mapOf(
                "phone_verified_link" to AnnotationSpanArgType.BoldClickable(
                    ContextCompat.getColor(context, tv.twitch.android.core.resources.R.color.text_link),
                    { pushEvent(GuestStarRequestsPresenter.UpdateEvent.View.PhoneVerifiedClicked) },
                )
            )
        )
    }

    /**
     * Shows a long snackbar with an Undo button that pushes SnackbarUndoClicked. It is attached to
     * the dedicated snackbar container after any earlier snackbar is dismissed.
     */
    fun showRequestActionSnackbar(message: StringResource) {
        snackbar?.dismiss()
        snackbar = SnackbarBase(
            context = context,
            parentView = binding.requestActionSnackbar,
            titleText = message.getString(context),
            cta = SnackbarCTA.Button(
                dismissibleDialogButton = DismissibleDialogButton(
                    buttonText = context.getString(R.string.undo),
                    onClickListener = {
                        pushEvent(
                            GuestStarRequestsPresenter.UpdateEvent.View.SnackbarUndoClicked
                        )
                    }
                )
            ),
            duration = SnackbarDuration.LONG
        ).also { it.show() }
    }

    /**
     * Shows a long alert-style snackbar with no action, dismissing any earlier snackbar first.
     */
    fun showErrorSnackbar(message: StringResource) {
        snackbar?.dismiss()
        snackbar = UtilitySnackbar(
            context = context,
            parentView = binding.requestActionSnackbar,
            type = UtilitySnackbarType.ALERT,
            title = message.getString(context),
            duration = SnackbarDuration.LONG
        ).also { it.show() }
    }

    /**
     * Starts by restoring the defaults: button visible, disabled group hidden and primary colors.
     * Views are reused between renders, so without this reset, colors from Requested or the hidden
     * button from Disabled would carry over into a later state.
     */
    private fun setRequestButtonState(state: RequestButtonState) {
        binding.requestButton.visibilityForBoolean(true)
        binding.disabledButtonGroup.visibilityForBoolean(false)
        binding.requestButton.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                tv.twitch.android.core.ui.kit.R.color.button_primary_background_color_themed
            )
        )
        binding.requestButton.setTextColor(
            ContextCompat.getColor(
                context,
                tv.twitch.android.core.ui.kit.R.color.button_primary_text_color_themed
            )
        )

        when (state) {
            // Join overrides the default with a success background and base text color.
            RequestButtonState.Join -> {
                binding.requestButton.text = context.getString(R.string.guest_star_join_cta)
                binding.requestButton.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        tv.twitch.android.core.ui.kit.R.color.button_success_background_color_themed
                    )
                )
                binding.requestButton.setTextColor(
                    ContextCompat.getColor(
                        context,
                        tv.twitch.android.core.resources.R.color.text_base
                    )
                )
            }

            is RequestButtonState.Request -> {
                // Request takes its label from the state and keeps the primary colors set by the
                // reset.
                binding.requestButton.text = state.text.getString(context)
            }

            RequestButtonState.Requested -> {
                // Requested switches to secondary background and active secondary text colors.
                binding.requestButton.text = context.getString(R.string.guest_star_requested_button)
                binding.requestButton.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        tv.twitch.android.core.ui.kit.R.color.button_secondary_background_color_themed
                    )
                )
                binding.requestButton.setTextColor(
                    ContextCompat.getColor(
                        context,
                        tv.twitch.android.core.resources.R.color.button_secondary_active_text_color
                    )
                )
            }

            // PhoneVerification keeps the primary colors and only changes the label.
            RequestButtonState.PhoneVerification -> {
                binding.requestButton.text = context.getString(R.string.verify_account)
            }

            is RequestButtonState.Disabled -> {
                // Disabled hides the tappable button entirely and shows the disabled group with
                // the state's reason text instead.
                binding.requestButton.visibilityForBoolean(false)
                binding.disabledButtonGroup.visibilityForBoolean(true)
                binding.disabledReason.text = state.reasonText.getString(context)
            }
        }
    }

    /**
     * Everything render needs. numRequests drives both the plural count text and the
     * queue-visibility check.
     */
    data class State(
        val numRequests: Int,
        val requestButtonState: RequestButtonState,
        val requestsChatOverlayType: RequestsChatOverlayType,
    ) : ViewDelegateState
}
