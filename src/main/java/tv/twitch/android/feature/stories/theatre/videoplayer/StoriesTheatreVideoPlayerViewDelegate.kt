package tv.twitch.android.feature.stories.theatre.videoplayer

import android.view.ViewGroup
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.player.PlayerDisplayType
import tv.twitch.android.shared.player.viewdelegates.DefaultPlayerViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * The video player of a story that shows an uploaded video: the player view in the composition's
 * video container, shown while the story has a video, cropped to fill the story.
 */
class StoriesTheatreVideoPlayerViewDelegate(
    private val container: ViewGroup,
    transitionHelper: TransitionHelper,
) : RxViewDelegate<StoriesTheatreVideoPlayerPresenter.State, ViewDelegateEvent>(container) {

    internal val playerViewDelegate = DefaultPlayerViewDelegate.createAndAddToContainer(
        context, container, transitionHelper
    ).apply { playerDisplayType = PlayerDisplayType.ForceCrop }

    override fun render(state: StoriesTheatreVideoPlayerPresenter.State) {
        container.visibilityForBoolean(state.videoAsset != null)
    }
}
