package tv.twitch.android.feature.gueststar.pip

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.feature.gueststar.R
import tv.twitch.android.shared.player.viewdelegates.DefaultPlayerViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * The frame of the host preview, holding the player's view; the presenter shows it while the
 * stream plays and hides it otherwise.
 */
class GuestStarHostPreviewViewDelegate(
    context: Context,
    transitionHelper: TransitionHelper,
    container: ViewGroup?,
    root: ViewGroup = LayoutInflater.from(context).inflate(R.layout.guest_star_host_preview, container, false) as ViewGroup,
) : RxViewDelegate<GuestStarHostPreviewPresenter.State, ViewDelegateEvent>(root) {

    val twitchPlayerViewDelegate: DefaultPlayerViewDelegate =
        DefaultPlayerViewDelegate.createAndAddToContainer(context, root, transitionHelper)

    /**
     * The player draws the stream itself; the loading states change nothing here.
     */
    override fun render(state: GuestStarHostPreviewPresenter.State) {
    }
}
