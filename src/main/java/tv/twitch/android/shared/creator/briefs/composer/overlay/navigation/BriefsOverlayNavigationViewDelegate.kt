/*
 * Renders the overlay navigation bar from the presenter's State and turns each button tap into a
 * navigation event. render first styles the background selection button according to the
 * composition type. It then updates the back, trim, mute and info buttons from the emptiness and
 * mute fields. Camera and Clip renders clear the image background, hide the border and square the
 * card, while Text shows the border and rounds the card. Because of this, switching types
 * re-applies those properties each time.
 */
package tv.twitch.android.shared.creator.briefs.composer.overlay.navigation

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.resources.R as CoreDR
import tv.twitch.android.core.strings.R as CoreStringsR
import tv.twitch.android.core.ui.kit.resources.R as CoreUiKitR
import tv.twitch.android.shared.creator.briefs.composer.overlay.databinding.BriefsOverlayNavigationBinding
import tv.twitch.android.shared.creator.briefs.data.models.CameraResult
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCompositionType
import tv.twitch.android.shared.stories.background.canvas.data.models.StoriesBackground

class BriefsOverlayNavigationViewDelegate(
    private val binding: BriefsOverlayNavigationBinding,
) : RxViewDelegate<BriefsOverlayNavigationPresenter.State, BriefsOverlayNavigationEventDispatcher.BriefsOverlayNavigationEvent>(
    binding.root,
) {

    /**
     * Each button maps to exactly one event with no payload; what the event does is decided by
     * observers of the dispatcher.
     */
    init {
        binding.backButton.setOnClickListener {
            pushEvent(BriefsOverlayNavigationEventDispatcher.BriefsOverlayNavigationEvent.BackClicked)
        }
        binding.backgroundSelectionButton.setOnClickListener {
            pushEvent(BriefsOverlayNavigationEventDispatcher.BriefsOverlayNavigationEvent.BackgroundSelectionClicked)
        }
        binding.trimButton.setOnClickListener {
            pushEvent(BriefsOverlayNavigationEventDispatcher.BriefsOverlayNavigationEvent.TrimClicked)
        }
        binding.muteButton.setOnClickListener {
            pushEvent(BriefsOverlayNavigationEventDispatcher.BriefsOverlayNavigationEvent.ToggleMuteClicked)
        }
        binding.infoButton.setOnClickListener {
            pushEvent(BriefsOverlayNavigationEventDispatcher.BriefsOverlayNavigationEvent.InfoClicked)
        }
    }

    override fun render(state: BriefsOverlayNavigationPresenter.State) {
        // The when covers every composition type, and only Text passes data on, namely its
        // background.
        when (val compositionType = state.getCompositionType()) {
            is CreatorBriefCompositionType.Camera -> renderCameraState()
            is CreatorBriefCompositionType.Clip -> renderClipState()
            is CreatorBriefCompositionType.Text -> renderTextState(background = compositionType.background)
        }
        renderBackButtonDrawable(isCompositionEmpty = state.isCompositionEmpty)
        renderTrimButton(compositionType = state.getCompositionType())
        renderMuteButton(isMuted = state.isMuted)
        renderInfoButton(isCompositionEmpty = state.isCompositionEmpty)
    }

    private fun renderCameraState() {
        // Clears any background left by a previous Text render before the plain white media icon
        // is set.
        binding.backgroundSelectionButtonImage.background = null
        binding.backgroundSelectionButtonImage.setImageDrawable(
            AppCompatResources.getDrawable(
                context,
                CoreDR.drawable.ic_media_image,
            )
        )
        binding.backgroundSelectionButtonImage.drawable.setTint(
            ContextCompat.getColor(context, CoreUiKitR.color.white)
        )
        binding.backgroundSelectionButtonImageBorder.visibilityForBoolean(false)
        // A zero radius gives a square card, unlike the round card used for Text backgrounds.
        binding.backgroundSelectionButtonCard.radius = 0f

        binding.backgroundSelectionButton.contentDescription =
            context.getString(
                CoreStringsR.string.creator_briefs_select_photo_talkback,
            )
    }

    /**
     * Same styling as the camera state except for the clip icon and its TalkBack description.
     */
    private fun renderClipState() {
        binding.backgroundSelectionButtonImage.background = null
        binding.backgroundSelectionButtonImage.setImageDrawable(
            AppCompatResources.getDrawable(
                context,
                CoreDR.drawable.ic_clip,
            )
        )
        binding.backgroundSelectionButtonImage.drawable.setTint(
            ContextCompat.getColor(context, CoreUiKitR.color.white)
        )
        binding.backgroundSelectionButtonImageBorder.visibilityForBoolean(false)
        binding.backgroundSelectionButtonCard.radius = 0f

        binding.backgroundSelectionButton.contentDescription =
            context.getString(
                CoreStringsR.string.creator_briefs_select_clip_talkback,
            )
    }

    private fun renderTextState(background: StoriesBackground) {
        // The background is applied to the same image view, replacing the icon set by a Camera or
        // Clip render.
        background.applyToNetworkImage(
            binding.backgroundSelectionButtonImage,
        )
        binding.backgroundSelectionButtonImageBorder.visibilityForBoolean(true)
        // Half the card's current width as corner radius makes the card round; integer division
        // applies first, e.g. a 97 px wide card gets radius 48f.
        binding.backgroundSelectionButtonCard.radius = (binding.backgroundSelectionButtonCard.width / 2).toFloat()

        binding.backgroundSelectionButton.contentDescription =
            context.getString(
                CoreStringsR.string.creator_briefs_select_background_talkback,
            )
    }

    private fun renderBackButtonDrawable(isCompositionEmpty: Boolean) {
        // An empty composition shows a close icon labelled cancel and a non-empty one a left arrow
        // labelled back, so the same BackClicked event reads as leaving or as stepping back.
        if (isCompositionEmpty) {
            binding.backButton.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    CoreDR.drawable.ic_close,
                )
            )
            binding.backButton.contentDescription = context.getString(CoreStringsR.string.cancel)
        } else {
            binding.backButton.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    CoreDR.drawable.ic_arrow_left,
                )
            )
            binding.backButton.contentDescription = context.getString(CoreStringsR.string.back_talkback)
        }
    }

    private fun renderTrimButton(compositionType: CreatorBriefCompositionType) {
        // The safe cast yields null for Clip and Text, so isVideo is true only for a Camera
        // composition whose result is a Video; isEmptyCamera must also return false for the button
        // to show.
        val isVideo = (compositionType as? CreatorBriefCompositionType.Camera)?.cameraResult is CameraResult.Video
        binding.trimButton.visibilityForBoolean(
            isVideo && !compositionType.isEmptyCamera()
        )
    }

    private fun renderMuteButton(isMuted: Boolean?) {
        // isMuted has three values: true and false pick the icon and the state description read by
        // accessibility services, while null leaves the previous icon untouched and only hides the
        // button below.
        if (isMuted == true) {
            binding.muteButton.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    CoreDR.drawable.ic_volume_mute,
                )
            )
            ViewCompat.setStateDescription(
                binding.muteButton,
                context.getString(CoreStringsR.string.stories_muted_state_description)
            )
        } else if (isMuted == false) {
            binding.muteButton.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    CoreDR.drawable.ic_volume_max,
                )
            )
            ViewCompat.setStateDescription(
                binding.muteButton,
                context.getString(CoreStringsR.string.stories_unmuted_state_description)
            )
        }
        // Visible only when the presenter derived a mute value, which happens just for a Camera
        // video.
        binding.muteButton.visibilityForBoolean(isMuted != null)
    }

    private fun renderInfoButton(isCompositionEmpty: Boolean) {
        // The info button appears only once the composition is no longer empty, the same condition
        // that switches the back button to the arrow.
        binding.infoButton.visibilityForBoolean(
            !isCompositionEmpty
        )
    }
}
