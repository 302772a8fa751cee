package tv.twitch.android.feature.stories.theatre.clipplayer

import android.view.ViewGroup
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.player.PlayerDisplayType
import tv.twitch.android.shared.player.viewdelegates.DefaultPlayerViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * The clip player of a story that shows a clip: the player view in the composition's clip
 * container, shown while the story has a clip, cropped to fill when the story asks for it.
 */
class StoriesTheatreClipPlayerViewDelegate(
    private val container: ViewGroup,
    transitionHelper: TransitionHelper,
) : RxViewDelegate<StoriesTheatreClipPlayerPresenter.State, ViewDelegateEvent>(container) {

    internal val playerViewDelegate = DefaultPlayerViewDelegate.createAndAddToContainer(
        context, container, transitionHelper
    )

    override fun render(state: StoriesTheatreClipPlayerPresenter.State) {
        container.visibilityForBoolean(state.clipModel != null)
        playerViewDelegate.playerDisplayType =
            if (state.fillClip) PlayerDisplayType.ForceCrop else PlayerDisplayType.AspectRatio
    }
}
