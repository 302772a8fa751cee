package tv.twitch.android.broadcast.gamebroadcast.overlay.feed

import android.content.ContextWrapper
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * Builds the overlay's activity feed and stream preview sections, in the overlay's themed context.
 */
class BroadcastOverlayCollapsibleFeedViewDelegateFactory @Inject constructor(
    private val contextWrapper: ContextWrapper,
    private val transitionHelper: TransitionHelper
) : ViewDelegateFactory<BroadcastOverlayCollapsibleFeedViewDelegate>() {
    override fun createViewDelegate() = BroadcastOverlayCollapsibleFeedViewDelegate(contextWrapper, transitionHelper)
}
