/*
 * Draws the cookie consent bottom sheet and turns its button and link taps into view events for
 * the presenter. Each Shown state re-applies the whole layout: it caps the button area's height,
 * swaps between portrait and landscape button constraints and paddings, and switches between the
 * full consent choice and an underage variant. In the underage variant only a primary close button
 * remains. The message text is rebuilt on each render with clickable spans for the notice and
 * privacy links.
 */
package tv.twitch.android.settings.cookieconsent

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.resources.R.dimen
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.settings.R
import tv.twitch.android.settings.cookieconsent.CookieConsentBottomSheetDialogPresenter.Event
import tv.twitch.android.settings.cookieconsent.CookieConsentBottomSheetDialogPresenter.State
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

class CookieConsentBottomSheetDialogViewDelegate(context: Context, root: View) : RxViewDelegate<State, Event.View>(context, root) {

    private val annotationSpanHelper = AnnotationSpanHelper(context)

    private val acceptButton: Button = root.findViewById(R.id.cookie_consent_accept_button)
    private val customizeButton: Button = root.findViewById(R.id.cookie_consent_customize_button)
    private val rejectButton: Button = root.findViewById(R.id.cookie_consent_reject_button)
    private val consentMessage: TextView = root.findViewById(R.id.cookie_consent_body)
    private val buttonsContainer: ConstraintLayout = root.findViewById(R.id.cookie_consent_buttons)
    private val buttonsContainerParent: ScrollView = root.findViewById(R.id.cookie_consent_buttons_container)
    private val parent: ConstraintLayout = root.findViewById(R.id.cookie_consent_parent)
    /**
     * Cloned from the inflated container at construction, before any landscape set is applied, so
     * it keeps the original portrait constraints to return to later.
     */
    private val portraitConstraintSet = ConstraintSet().apply { clone(buttonsContainer) }
    /**
     * Landscape constraints come from a separate layout resource rather than from the live view.
     */
    private val landscapeConstraintSet =
        ConstraintSet().apply { clone(context, R.layout.cookie_consent_dialog_buttons_view_land) }

    companion object {
        const val NOTICE_URL = "https://www.twitch.tv/p/legal/cookie-notice/"
        const val PRIVACY_URL = "https://www.twitch.tv/p/legal/privacy-policy/"

        // Largest share of the screen height the buttons container may take
        const val COLLAPSED_HEIGHT_PERCENTAGE = 0.4
    }

    /**
     * Hidden leaves the views as they were last drawn.
     */
    override fun render(state: State) {
        when (state) {
            is State.Shown -> {
                updateView(buttonsContainer, state.isLandscape, state.isDeniedUnderage)
            }
            State.Hidden -> {
                // no-op
            }
        }
    }

    init {
        acceptButton.setOnClickListener {
            eventDispatcher.pushEvent(Event.View.AcceptClicked)
        }
        customizeButton.setOnClickListener {
            eventDispatcher.pushEvent(Event.View.CustomizeClicked)
        }
        rejectButton.setOnClickListener {
            eventDispatcher.pushEvent(Event.View.RejectClicked)
        }
        consentMessage.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Both orientation branches set the top and right padding of both buttons, so switching
     * orientation clears the previous values. Landscape uses top 0 and right default_margin;
     * portrait uses top default_margin and right 0.
     */
    private fun updateView(layout: ConstraintLayout, isLandscape: Boolean, isDeniedUnderage: Boolean) {
        // Runs on every render because the display height changes with rotation.
        refreshRatioConstraints()
        if (isLandscape) {
            customizeButton.setPadding(
                customizeButton.paddingLeft,
                0,
                layout.context.resources.getDimensionPixelSize(dimen.default_margin),
                customizeButton.paddingBottom
            )
            rejectButton.setPadding(
                rejectButton.paddingLeft,
                0,
                layout.context.resources.getDimensionPixelSize(dimen.default_margin),
                rejectButton.paddingBottom
            )
            landscapeConstraintSet.applyTo(layout)
        } else {
            customizeButton.setPadding(
                customizeButton.paddingLeft,
                layout.context.resources.getDimensionPixelSize(dimen.default_margin),
                0,
                customizeButton.paddingBottom
            )
            rejectButton.setPadding(
                rejectButton.paddingLeft,
                layout.context.resources.getDimensionPixelSize(dimen.default_margin),
                0,
                rejectButton.paddingBottom
            )
            portraitConstraintSet.applyTo(layout)
        }
        // The message is replaced before the buttons so both reflect the same underage flag.
        setConsentMessage(isDeniedUnderage)
        // For an underage user, reject becomes a primary Close button and accept and customize are
        // hidden. Otherwise the standard secondary reject label is restored and both hidden
        // buttons come back, since a previous render may have hidden them.
        if (isDeniedUnderage) {
            rejectButton.text = layout.context.getString(string.close)
            rejectButton.variant = Button.Variant.PRIMARY
            customizeButton.visibility = View.GONE
            acceptButton.visibility = View.GONE
        } else {
            rejectButton.text = layout.context.getString(string.cookie_consent_dialog_reject_text)
            rejectButton.variant = Button.Variant.SECONDARY
            customizeButton.visibility = View.VISIBLE
            acceptButton.visibility = View.VISIBLE
        }
    }

    /**
     * The map keys name annotations in the chosen string resource. Each annotated range becomes a
     * bold clickable span that pushes NoticeLinkClicked with its URL. These taps only register
     * because the init block set LinkMovementMethod on the TextView.
     */
    private fun setConsentMessage(isDeniedUnderage: Boolean) {
        val messageId =
            if (isDeniedUnderage) string.cookie_consent_underage_bottom_sheet_dialog_message
            else string.cookie_consent_bottom_sheet_dialog_message
        consentMessage.text = annotationSpanHelper.createAnnotatedSpannable(
            textRes = messageId,
            annotationSpanArgTypeMap = mapOf(
                "cookie_notice_url" to AnnotationSpanArgType.BoldClickable(
                    clickListener = {
                        eventDispatcher.pushEvent(Event.View.NoticeLinkClicked(NOTICE_URL))
                    }
                ),
                "privacy_notice_url" to AnnotationSpanArgType.BoldClickable(
                    clickListener = {
                        eventDispatcher.pushEvent(Event.View.NoticeLinkClicked(PRIVACY_URL))
                    }
                ),
            )
        )
    }

    private fun refreshRatioConstraints() {
        // Cloning the parent's current constraints keeps all of them and changes only the scroll
        // container's maximum height.
        val set = ConstraintSet().apply { clone(parent) }
        // For a display 2000 px tall, 2000 × 0.4 gives a cap of 800 px; toInt truncates any
        // fraction.
        set.constrainMaxHeight(
            buttonsContainerParent.id,
            (context.resources.displayMetrics.heightPixels * COLLAPSED_HEIGHT_PERCENTAGE).toInt()
        )
        set.applyTo(parent)
    }
}
