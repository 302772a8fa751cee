/*
 * Builds the change-name screen from a submit button, a labelled text input and a body text with a
 * tappable community guidelines link, and wires each of them in init to push
 * UsernameResetChangeNameEvent values. Every text change disables submit, shows loading on the
 * input and pushes OnInputChanged with the new text. render then takes UsernameAvailable or
 * UsernameUnavailable and is the only place in this class that enables submit again, clearing or
 * setting the input error to match.
 */
package tv.twitch.android.login.usernamereset.change

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.login.R
import tv.twitch.android.shared.ui.elements.input.InputViewDelegate
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.strings.R as CoreStringsR

class UsernameResetChangeNameViewDelegate(
    context: Context,
    root: View,
    annotationSpanHelper: AnnotationSpanHelper,
) : RxViewDelegate<UsernameResetChangeNameState, UsernameResetChangeNameEvent>(
    context,
    root,
) {
    /**
     * The fields are declared above init because Kotlin runs initializers in source order, and
     * init already uses all three.
     */
    private val submitButton: View = findView(R.id.username_reset_change_name_button)
    private val inputViewDelegate: InputViewDelegate = InputViewDelegate(
        context,
        findView(R.id.username_reset_change_name_input),
    )
    private val primaryBodyTextView: TextView = findView(R.id.username_reset_change_name_body)

    init {
        submitButton.setOnClickListener {
            pushEvent(UsernameResetChangeNameEvent.OnSubmitButtonClicked)
        }
        inputViewDelegate.apply {
            setLabel(CoreStringsR.string.username_reset_change_name_input_label)
            setLabelStyle(CoreResourcesR.style.TitleLarge)
            // Keyboard Done sends the same submit event as the button, while the button is enabled.
            setKeyboardDoneAction {
                // Done is ignored while the button is disabled, so a name that has not yet been
                // reported available cannot be submitted from the keyboard.
                if (submitButton.isEnabled) {
                    pushEvent(UsernameResetChangeNameEvent.OnSubmitButtonClicked)
                }
            }
            val explanationText = context.getString(CoreStringsR.string.username_reset_change_name_input_tip)
            setExplanationText(explanationText)
            // Submitting stays disabled until the new name has been checked
            addTextChangedListener { change ->
                submitButton.isEnabled = false
                // The button stays disabled and loading stays shown until render receives the next
                // availability state.
                inputViewDelegate.showLoading()
                pushEvent(UsernameResetChangeNameEvent.OnInputChanged(change))
            }
        }
        primaryBodyTextView.apply {
            // LinkMovementMethod lets the TextView pass taps to the clickable span built below, so
            // the link would not respond without it.
            movementMethod = LinkMovementMethod.getInstance()
            text = annotationSpanHelper.createAnnotatedSpannable(
                textRes = CoreStringsR.string.username_reset_change_name_body,
                annotationSpanArgTypeMap = mapOf(
                    "community-guidelines-link" to AnnotationSpanArgType.BoldClickable {
                        // The span only pushes the guidelines URL resource as an event; opening
                        // the page is left to whoever observes this delegate's events.
                        pushEvent(
                            UsernameResetChangeNameEvent.OnWebLinkClicked(
                                urlStringResId = R.string.community_guidelines_link,
                            ),
                        )
                    },
                ),
            )
        }
    }

    /**
     * Inflates the layout with attachToRoot false, so container, when given, only supplies layout
     * params and the caller adds the returned view itself.
     */
    @JvmOverloads
    constructor(
        context: Context,
        annotationSpanHelper: AnnotationSpanHelper,
        container: ViewGroup? = null,
    ) : this(
        context,
        LayoutInflater.from(context).inflate(
            R.layout.username_reset_change_name_view,
            container,
            false,
        ),
        annotationSpanHelper,
    )

    override fun render(state: UsernameResetChangeNameState) {
        when (state) {
            is UsernameResetChangeNameState.UsernameAvailable -> {
                submitButton.isEnabled = true
                // An available name clears any error left by an earlier unavailable result.
                inputViewDelegate.setError(false)
            }
            is UsernameResetChangeNameState.UsernameUnavailable -> {
                submitButton.isEnabled = false
                // The error message is resolved from the resource id the state carries.
                inputViewDelegate.setError(true, context.getString(state.errorResId))
            }
        }
    }
}
