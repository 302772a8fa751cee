/*
 * Renders the guest star hair-check screen from the presenter's State and turns taps on the
 * continue button into JoinBackstageButtonClicked events. Each render sets the host avatar, the
 * stream title, a heading with the host name in link color, the join button or loading UI, and the
 * audio level outline. It then re-applies constraints taken from a portrait or landscape layout.
 * The callout, preview and controls areas are exposed for other code to fill, and a separate
 * snackbar can be shown at any time through showSnackbar.
 */
package tv.twitch.android.feature.gueststar.broadcast.haircheck

import android.content.Context
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.feature.gueststar.R
import tv.twitch.android.feature.gueststar.broadcast.controls.GuestStarControlsViewDelegate
import tv.twitch.android.feature.gueststar.broadcast.haircheck.GuestStarHairCheckPresenter.JoinButtonState
import tv.twitch.android.feature.gueststar.broadcast.haircheck.GuestStarHairCheckPresenter.State
import tv.twitch.android.feature.gueststar.broadcast.haircheck.GuestStarHairCheckPresenter.TitleState
import tv.twitch.android.feature.gueststar.broadcast.haircheck.GuestStarHairCheckPresenter.UpdateEvent
import tv.twitch.android.feature.gueststar.broadcast.overlay.GuestStarAudioIndicatorUtil
import tv.twitch.android.feature.gueststar.databinding.HairCheckScreenBinding
import tv.twitch.android.shared.ui.elements.snackbar.DefaultSnackBarViewDelegate
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

class GuestStarHairCheckViewDelegate(
    context: Context,
    private val annotationSpanHelper: AnnotationSpanHelper,
    private val viewBinding: HairCheckScreenBinding = HairCheckScreenBinding.inflate(LayoutInflater.from(context))
) : RxViewDelegate<State, UpdateEvent.View>(viewBinding.root) {

    /**
     * The snackbar is parented to the root view and anchored on the join-backstage container; it
     * is driven only by showSnackbar and never by render.
     */
    private val snackbarViewDelegate = DefaultSnackBarViewDelegate(
        context = context,
        parent = contentView,
        anchorView = viewBinding.joinBackstageContainer,
    )

    /**
     * These containers and the controls delegate are internal so other code in this module can
     * place views into them; render never touches them.
     */
    internal val calloutContainer = viewBinding.guestStarCallout.toContainer()
    internal val controlsViewDelegate = GuestStarControlsViewDelegate(
        context = context,
        viewBinding = viewBinding.previewControlsContainer,
    )
    internal val previewContainer = viewBinding.cameraPreviewContainer.toContainer()

    init {
        // setupJoinBackstageButton disables the button in Disabled and hides it in WaitingToJoin,
        // so this event can only come from a visible, enabled button.
        viewBinding.continueButton.setOnClickListener { pushEvent(UpdateEvent.View.JoinBackstageButtonClicked) }
    }

    fun showSnackbar(state: DefaultSnackBarViewDelegate.State) {
        snackbarViewDelegate.render(state)
    }

    /**
     * Each call applies the whole State, so every part of the screen reflects the latest state
     * rather than a diff.
     */
    override fun render(state: State) {
        setupStreamInformation(state.titleState)
        setupJoinBackstageButton(state.joinButtonState, state.joinButtonText)
        // The audio outline and indicator depend on both the mic toggle and the RMS level.
        GuestStarAudioIndicatorUtil.updateAudioLevelUi(
            context = context,
            overlayContainer = viewBinding.hairCheckOverlayOutline,
            audioLevelIndicator = viewBinding.audioLevelIndicator,
            audioMutedContentDescription = context.getString(string.guest_star_hair_check_mute_icon_content_description),
            isAudioEnabled = state.micState.isControlOn(),
            audioLevelRms = state.audioLevelRms
        )
        // The constraints are cloned from a layout resource and applied to the already inflated
        // root, so switching orientation rearranges the existing views without inflating them
        // again.
        val controlConstraints = ConstraintSet().apply {
            clone(context, getPreviewConstraints(state.isPortraitMode))
            // With VISIBILITY_MODE_IGNORE, applyTo leaves the indicator's visibility alone;
            // otherwise it would reset it to the layout's value and undo what updateAudioLevelUi
            // just set.
            setVisibilityMode(R.id.audio_level_indicator, ConstraintSet.VISIBILITY_MODE_IGNORE)
        }
        controlConstraints.applyTo(viewBinding.root)
    }

    private fun setupStreamInformation(state: TitleState) {
        val channelNameColor = ContextCompat.getColor(context, tv.twitch.android.core.resources.R.color.text_link)
        with(viewBinding){
            guestStarHostAvatar.avatarUrl = state.host.profileImageUrl
            streamTitle.text = state.streamTitle
            // The "channelName" annotation in the title string gets the link color. The one format
            // argument is the host name, built by DisplayNameFormatter from the display name and
            // username.
            hairCheckTitle.text = annotationSpanHelper.createAnnotatedSpannable(
                textRes = string.guest_star_haircheck_title,
                annotationSpanArgTypeMap = mapOf(
                    "channelName" to AnnotationSpanArgType.ForegroundColor(channelNameColor)
                ),
                formatArgs = *arrayOf(DisplayNameFormatter.internationalizedDisplayName(context, displayName = state.host.displayName, username = state.host.userName))
            )
        }
    }

    /**
     * A null buttonText hides the button even when it is Enabled. For example, Enabled with null
     * text hides both the loading UI and the button, leaving the join area empty.
     */
    private fun setupJoinBackstageButton(state: JoinButtonState, buttonText: StringResource?) {
        with(viewBinding) {
            when (state) {
                JoinButtonState.Disabled -> {
                    joinBackstageLoadingUi.visibility = GONE
                    continueButton.visibility = if (buttonText != null) VISIBLE else GONE

                    continueButton.text = buttonText?.getString(context)
                    continueButton.isEnabled = false
                }

                // Text and enabled state are left untouched here, so they keep whatever the
                // previous Disabled or Enabled render set.
                JoinButtonState.WaitingToJoin -> {
                    joinBackstageLoadingUi.visibility = VISIBLE
                    continueButton.visibility = GONE
                }

                JoinButtonState.Enabled -> {
                    joinBackstageLoadingUi.visibility = GONE
                    continueButton.visibility = if (buttonText != null) VISIBLE else GONE

                    continueButton.text = buttonText?.getString(context)
                    continueButton.isEnabled = true
                }

                else -> {
                    // no-op
                }
            }
        }
    }

    /**
     * The returned layout is only read for its constraints; the views always come from
     * HairCheckScreenBinding. Constraints apply only to views whose ids match those in the chosen
     * layout.
     */
    @LayoutRes
    private fun getPreviewConstraints(isPortraitMode: Boolean): Int {
        return if (isPortraitMode) {
            R.layout.hair_check_screen
        } else {
            R.layout.hair_check_screen_landscape
        }
    }
}
