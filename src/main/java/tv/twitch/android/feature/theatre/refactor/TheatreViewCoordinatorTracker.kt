/*
 * Turns coordinator analytics actions into tracking calls. Taps and double taps go to the player
 * overlay tracker at once. A fling first waits for a channel from the injected named provider and
 * then records a chat swipe. The class extends BasePresenter so it can use directSubscribe for
 * that one asynchronous case, and callers hand it each Action.Analytics value through trackAction.
 */
package tv.twitch.android.feature.theatre.refactor

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.feature.theatre.refactor.TheatreViewCoordinatorPresenter.Action
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.shared.analytics.theatre.PlayerOverlayTracker
import tv.twitch.android.shared.chat.settings.tracking.ChatSettingsTracker

class TheatreViewCoordinatorTracker @Inject constructor(
    private val playerOverlayTracker: PlayerOverlayTracker,
    private val chatSettingsTracker: ChatSettingsTracker,
    @Named private val channelModelProvider: DataProvider<ChannelModel>
) : BasePresenter() {

    /**
     * Only the fling branch is asynchronous, so its swipe event can be sent after this method has
     * returned, while the other two branches track before it returns.
     */
    internal fun trackAction(action: Action.Analytics) {
        when (action) {
            is Action.Analytics.TrackPlayerTap -> playerOverlayTracker.trackPlayerOverlayClicked(action.overlayVisible)
            is Action.Analytics.TrackPlayerDoubleTap -> {
                // Both chat modes are mapped to names: the next mode becomes the item name, the
                // current mode becomes the cell name, and the gesture is fixed as double_tap.
                playerOverlayTracker.trackPlayerButtonClicked(
                    playerOverlayTracker.getItemNameForLandscapeChatMode(action.nextChatMode),
                    "double_tap",
                    playerOverlayTracker.getCellNameForLandscapeChatMode(action.currentChatMode)
                )
            }
            is Action.Analytics.TrackPlayerFling -> {
                // The swipe is reported against the first channel the provider emits
                directSubscribe(
                    channelModelProvider.dataObserver()
                        .take(1)
                        .firstElement()
                ) { channel ->
                    chatSettingsTracker.chatSwipe(channel.id.toString(), action.isExpanded)
                }
            }
        }
    }
}
