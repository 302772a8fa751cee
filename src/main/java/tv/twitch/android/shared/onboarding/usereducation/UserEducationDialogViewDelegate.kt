/*
 * Builds and drives the card of a user-education dialog. The card's three buttons become Event
 * objects pushed from this delegate. Each render fills the card from the state's dialogConfig: it
 * shows an icon or an inflated custom preview, the title, the body text and the buttons, and
 * slides the card in only for the Shown state. The card's width and its ConstraintSet depend on
 * landscape mode, whether the preview is visible, and the title length. They are recomputed on
 * every render and on every configuration change.
 */
package tv.twitch.android.shared.onboarding.usereducation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintSet
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.models.onboarding.UserEducationImageType
import tv.twitch.android.shared.onboarding.R as OnboardingR
import tv.twitch.android.shared.onboarding.databinding.UserEducationDialogBinding

class UserEducationDialogViewDelegate(
    context: Context,
    private val viewBinding: UserEducationDialogBinding,
    private val experience: Experience
) : RxViewDelegate<UserEducationDialogPresenter.State, UserEducationDialogViewDelegate.Event>(context, viewBinding.root) {

    sealed class Event : ViewDelegateEvent {
        object ContinueClicked : Event()
        object CtaClicked : Event()
        object SkipClicked : Event()
    }

    /**
     * Inflates the binding without attaching it to the container; the primary constructor uses the
     * binding's root as this delegate's view.
     */
    constructor(inflater: LayoutInflater, container: ViewGroup?, experience: Experience) : this(
        inflater.context,
        UserEducationDialogBinding.inflate(inflater, container, false),
        experience
    )

    /**
     * Listeners are set once at construction, so repeated renders never stack extra click
     * handlers.
     */
    init {
        val card = viewBinding.userEducationCard
        card.educationContinue.setOnClickListener {
            pushEvent(Event.ContinueClicked)
        }
        card.educationSkip.setOnClickListener {
            pushEvent(Event.SkipClicked)
        }
        card.educationCta.setOnClickListener {
            pushEvent(Event.CtaClicked)
        }
    }

    override fun render(state: UserEducationDialogPresenter.State) {
        // Constraints are computed from the preview visibility and title text as they stand before
        // this render changes them.
        updateConstraints()

        val card = viewBinding.userEducationCard

        // Animate the card in when the dialog is shown
        if (state is UserEducationDialogPresenter.State.Shown) {
            // Only the Shown state replays the slide-up, so other states update the card without
            // animating it.
            val animation = AnimationUtils.loadAnimation(context, R.anim.overshoot_slide_up_long)
            card.root.startAnimation(animation)
        }

        // Show either the icon or the custom preview layout.
        state.dialogConfig.imageType?.let { imageType ->
            when (imageType) {
                is UserEducationImageType.Icon -> {
                    card.educationIcon.visibility = View.VISIBLE
                    card.educationPreviewLayout.visibility = View.GONE
                    card.educationIcon.setImageResource(imageType.imageResId)
                }
                is UserEducationImageType.CustomLayout -> {
                    card.educationPreviewLayout.visibility = View.VISIBLE
                    card.educationIcon.visibility = View.GONE
                    // Inflation attaches to the preview parent after any earlier children are
                    // removed.
                    inflateEducationPreview(imageType.layoutResId)
                }
                else -> {}
            }
        }

        // Set data from Dialog config
        card.educationTitle.text = state.dialogConfig.titleArgs?.let { titleArgs ->
            context.getString(state.dialogConfig.titleResId, *titleArgs.toTypedArray()) ?: context.getString(state.dialogConfig.titleResId)
        } ?: context.getString(state.dialogConfig.titleResId)

        // The title's length also decides the landscape card width in updateConstraints.
        card.educationTitle.maxLines = state.dialogConfig.titleMaxLines

        card.educationText.setText(state.dialogConfig.textResId)
        // With no ctaTextResId, the CTA is hidden and Continue is shown; the CTA still receives
        // continue_button text, so it is never left with no text.
        val isCtaUsed = state.dialogConfig.ctaTextResId != null
        card.educationCta.visibilityForBoolean(isCtaUsed)
        card.educationContinue.visibilityForBoolean(!isCtaUsed)
        card.educationCta.setText(state.dialogConfig.ctaTextResId ?: StringsR.string.continue_button)
        // Skip text is only replaced when present; without it the button is hidden and keeps any
        // earlier text.
        state.dialogConfig.skipTextResId?.let {
            card.educationSkip.setText(it)
        }
        card.educationSkip.visibilityForBoolean(state.dialogConfig.skipTextResId != null)
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        // The layout and width both depend on isLandscapeMode, so a rotation must redo them
        // without waiting for a new render.
        updateConstraints()
    }

    // In landscape, a card showing the preview layout or a long title wraps its content;
    // otherwise the card keeps its fixed width.
    private fun updateConstraints() {
        // The preview is visible only after a CustomLayout image type was rendered.
        val educationPresented = viewBinding.userEducationCard.educationPreviewLayout.visibility == View.VISIBLE
        // In landscape, a 13-character title passes the 10 threshold and the card wraps; a
        // 9-character title with an icon keeps education_card_width.
        if (experience.isLandscapeMode(context) &&
            (educationPresented || viewBinding.userEducationCard.educationTitle.text.length >= NARROW_CARD_TITLE_LENGTH)) {
            updateCardWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            updateCardWidth(context.resources.getDimensionPixelSize(R.dimen.education_card_width))
        }

        val card = viewBinding.userEducationCard
        // The base constraints come from the landscape card layout only for landscape with a
        // preview; every other case uses the standard card layout.
        val cardConstraints = ConstraintSet()
        if (experience.isLandscapeMode(context) &&
            educationPresented) {
            cardConstraints.clone(context, OnboardingR.layout.user_education_card_landscape)
        } else {
            cardConstraints.clone(context, OnboardingR.layout.user_education_card)
        }

        // A cloned ConstraintSet carries the XML visibilities, so the live ones are copied in;
        // otherwise applyTo would reset the buttons and image chosen by render.
        cardConstraints.setVisibility(OnboardingR.id.education_icon, card.educationIcon.visibility)
        cardConstraints.setVisibility(OnboardingR.id.education_preview_layout, card.educationPreviewLayout.visibility)
        cardConstraints.setVisibility(OnboardingR.id.education_continue, card.educationContinue.visibility)
        cardConstraints.setVisibility(OnboardingR.id.education_cta, card.educationCta.visibility)
        card.educationSkip.visibility.let {
            cardConstraints.setVisibility(OnboardingR.id.education_skip, card.educationSkip.visibility)
        }

        cardConstraints.applyTo(card.root)
    }

    private fun updateCardWidth(newWidth: Int) {
        viewBinding.userEducationCard.educationCard.apply {
            // Reassigning layoutParams makes the view request a new layout, which editing the
            // width field alone does not.
            val params = layoutParams
            params.width = newWidth
            layoutParams = params
        }
    }

    private fun inflateEducationPreview(educationLayout: Int) {
        val educationPreviewParent = viewBinding.userEducationCard.educationPreviewLayout
        // Clearing first keeps repeated renders from stacking one preview on another.
        educationPreviewParent.removeAllViews()
        LayoutInflater.from(context).inflate(educationLayout, educationPreviewParent, true)
    }

    private companion object {
        /**
         * Titles of this many characters or more make the landscape card wrap its content.
         */
        const val NARROW_CARD_TITLE_LENGTH = 10
    }
}
