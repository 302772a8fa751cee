/*
 * Binds the creator info banner to presenter state, filling in the avatar, channel name,
 * description and live indicator on each render. Taps on the avatar are reported upward as a view
 * event. The background and follow-button areas are exposed as containers so separate view
 * delegates can be hosted inside this banner.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner.creatorInfo

import javax.inject.Inject
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.shared.creator.briefs.creator.info.banner.databinding.CreatorInfoBannerBinding

class CreatorBriefsCreatorInfoBannerViewDelegate @Inject constructor(
    private val binding: CreatorInfoBannerBinding
) : RxViewDelegate<CreatorBriefsCreatorInfoBannerPresenter.State, CreatorBriefsCreatorInfoBannerViewDelegate.ViewEvent>(binding.root) {

    /**
     * Wrapping these views as containers lets other view delegates be attached into these slots of
     * the banner layout.
     */
    internal val backgroundContainer: ViewDelegateContainer = binding.background.toContainer()
    internal val followButtonContainer: ViewDelegateContainer = binding.followButtonContainer.toContainer()

    init {
        // The listener is set once at construction, and every tap pushes the same singleton event.
        binding.creatorAvatar.setOnClickListener { pushEvent(ViewEvent.AvatarClicked) }
    }

    override fun render(state: CreatorBriefsCreatorInfoBannerPresenter.State) {
        with(binding) {
            creatorAvatar.avatarUrl = state.profileImageUrl
            creatorName.text = state.channelName
            descriptionText.text = state.descriptionText
            // Visibility is recomputed on each render, so the indicator hides again when a later
            // state has isLive false.
            liveStatusIndicator.visibilityForBoolean(state.isLive)
        }
    }

    sealed class ViewEvent : ViewDelegateEvent {
        object AvatarClicked : ViewEvent()
    }
}
