package tv.twitch.android.feature.theatre.live

import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.feature.theatre.common.ChatOverlayPresenter
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.streams.StreamType
import tv.twitch.android.shared.chat.ChatViewDelegate
import tv.twitch.android.shared.chat.ChatViewPresenter
import tv.twitch.android.shared.chat.pub.model.CommunityPointsRewardsBackStrategy
import tv.twitch.android.shared.community.points.presenters.LiveChannelCommunityPointsPresenter
import tv.twitch.android.shared.messageinput.pub.ChatDrawerRequest
import tv.twitch.android.shared.messageinput.pub.ChatWidgetVisibilityObserver
import tv.twitch.android.shared.playback.session.id.manager.PlaybackSessionIdManager
import tv.twitch.android.shared.theatre.data.pub.model.LiveChatEvent
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

/**
 * The live theatre's chat: puts the chat view, its widgets and its overlay in the theatre's
 * containers and follows the stream's channel.
 */
class LiveChatPresenter @Inject constructor(
    private val activity: FragmentActivity,
    internal val chatViewPresenter: ChatViewPresenter,
    internal val chatOverlayPresenter: ChatOverlayPresenter,
    private val streamModelProvider: DataProvider<StreamModel>,
    private val playbackSessionIdManager: PlaybackSessionIdManager,
    private val transitionHelper: TransitionHelper,
    private val chatWidgetVisibilityObserver: ChatWidgetVisibilityObserver,
    private val liveChatEventUpdater: DataUpdater<LiveChatEvent>,
    private val liveChannelCommunityPointsPresenter: LiveChannelCommunityPointsPresenter,
    private val chatDrawerRequestUpdater: DataUpdater<ChatDrawerRequest>
) : BasePresenter() {

    init {
        registerSubPresentersForLifecycleEvents(chatViewPresenter, chatOverlayPresenter, liveChannelCommunityPointsPresenter)
        observeStreamChannel()
        observeChatWidgetVisibility()
        bindCommunityPoints()
    }

    /**
     * The chat view goes in chatViewContainer, its overlay in chatOverlayContainer and its widgets
     * in widgetContainer. The landscape private callouts container is not filled here: the
     * private callouts presenter is not in the build.
     */
    fun attachViewContainers(
        chatViewContainer: ViewDelegateContainer,
        chatOverlayContainer: ViewDelegateContainer,
        widgetContainer: FrameLayout,
        privateCalloutsLandscapeContainer: FrameLayout
    ) {
        val chatViewDelegate = ChatViewDelegate.createDefault(activity, true, transitionHelper)
        chatViewDelegate.removeFromParentAndAddTo(chatViewContainer.viewGroup)
        chatViewPresenter.attachViewDelegate(chatViewDelegate)
        chatViewPresenter.setWidgetContainer(ViewDelegateContainer(widgetContainer))
        chatOverlayPresenter.attachChatOverlayContainer(chatOverlayContainer)
    }

    // Chat joins the stream's channel on the first stream model and again whenever the channel
    // changes; a new broadcast on the same channel only updates the broadcast id.
    private fun observeStreamChannel() {
        directSubscribe(streamModelProvider.dataObserver().distinctUntilChanged { stream -> stream.channelId }) { stream ->
            chatViewPresenter.setChannel(stream.channel, playbackSessionIdManager.getPlaybackSessionId(), StreamType.LIVE_VIDEO)
            chatViewPresenter.bindCommunityHighlights(stream.channel)
        }
        directSubscribe(streamModelProvider.dataObserver().distinctUntilChanged { stream -> stream.id }) { stream ->
            chatViewPresenter.setBroadcastId(stream.id)
        }
    }

    // The theatre shows its widget container while a chat drawer (bits, emotes, rewards) is open.
    private fun observeChatWidgetVisibility() {
        directSubscribe(chatWidgetVisibilityObserver.chatDrawersVisibility(isBottomWidgetAllowed = false)) { visible ->
            liveChatEventUpdater.pushUpdate(LiveChatEvent.LandscapeWidgetVisibilityChanged(isVisible = visible))
        }
    }

    // The points panel's rewards flow, predictions and goals show in the chat overlay; a reward
    // redeemed, dismissed or cancelled also closes the rewards drawer.
    private fun bindCommunityPoints() {
        liveChannelCommunityPointsPresenter.inflateAndBindCommunityPoints()
        directSubscribe(liveChannelCommunityPointsPresenter.viewEventObserver()) { event ->
            when (event) {
                is LiveChannelCommunityPointsPresenter.ViewEvent.ShowCommunityPointsOverlayRequested -> chatOverlayPresenter.show(event.viewDelegate)
                is LiveChannelCommunityPointsPresenter.ViewEvent.HideCommunityPointsOverlayRequested -> {
                    chatOverlayPresenter.hide()
                    if (event.toggleCommunityPointsDrawerVisibility) {
                        chatDrawerRequestUpdater.pushUpdate(ChatDrawerRequest.ToggleCommunityPointsDrawer(CommunityPointsRewardsBackStrategy.DISMISS))
                    }
                }
            }
        }
        directSubscribe(chatOverlayPresenter.eventsObserver()) { event ->
            if (event is ChatOverlayPresenter.Event.OverlayVisibilityChanged) {
                liveChatEventUpdater.pushUpdate(LiveChatEvent.ChatOverlayVisibilityChanged(isVisible = event.isVisible))
            }
        }
    }
}
