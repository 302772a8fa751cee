/*
 * Presents chat messages for the column layout, forwarding most chat calls to a
 * ChatMessagesV2Presenter and adding its own view-scoped observers. On attach, the inner presenter
 * is attached first, then bits overlay visibility and theatre state are subscribed until the view
 * detaches. Channel changes reach both the inner presenter and the Q&A session source, and destroy
 * tears down the Q&A source before base cleanup.
 */
package tv.twitch.android.shared.chat.messages.refactor

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.bits.BitsChatOverlayVisibility
import tv.twitch.android.shared.callouts.PrivateCalloutsMessageUpdateEvent
import tv.twitch.android.shared.chat.messages.ChatMessagesPresenter
import tv.twitch.android.shared.chat.messages.ChatMessagesViewDelegate
import tv.twitch.android.shared.chat.model.CalloutMessageUiModel
import tv.twitch.android.shared.community.points.data.CommunityPointsDataProvider
import tv.twitch.android.shared.messageinput.pub.ChatSendAction
import tv.twitch.android.shared.qna.pub.QnaSessionDataSource
import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState

class ColumnChatMessagesPresenter @Inject constructor(
    private val bitsChatOverlayVisibilityProvider: DataProvider<BitsChatOverlayVisibility>,
    private val chatMessagesAdapterBinder: ChatMessagesAdapterBinder,
    private val chatMessagesV2Presenter: ChatMessagesV2Presenter,
    communityPointsDataProvider: CommunityPointsDataProvider,
    private val qnaSessionDataSource: QnaSessionDataSource,
    private val theatreStateProvider: DataProvider<TheatreViewState>
) : BasePresenter(), ChatMessagesPresenter {

    /**
     * Both fields are copied from the inner presenter once, at construction.
     */
    private var isMod = chatMessagesV2Presenter.isMod
    private var ignoreNextSelfMessage = chatMessagesV2Presenter.ignoreNextSelfMessage

    init {
        // Hands the community points provider to the base presenter's lifecycle registration.
        registerSubPresentersForLifecycleEvents(communityPointsDataProvider)
    }

    override fun setIgnoreNextSelfMessage(ignoreNextSelfMessage: Boolean) {
        // Stores the flag only in this presenter's own field.
        this.ignoreNextSelfMessage = ignoreNextSelfMessage
    }

    override val eventObserver: Flowable<ChatMessagesPresenter.Event>
        get() = chatMessagesV2Presenter.eventObserver

    override fun attach(viewDelegate: ChatMessagesViewDelegate) {
        // The inner presenter is attached before this presenter's observers subscribe.
        chatMessagesV2Presenter.attach(viewDelegate)
        observeBitsVisibilityChanges(viewDelegate)
        observeChatModeChangedEvents(viewDelegate)
    }

    override fun setChannel(channel: ChannelInfo) {
        chatMessagesV2Presenter.let{
            it.setChannel(channel)
        }
        // The Q&A source receives the same channel as the inner presenter.
        qnaSessionDataSource.setChannel(channel)
    }

    override fun sendMessage(message: String, action: ChatSendAction?) {
        chatMessagesV2Presenter.sendMessage(message, action)
    }

    override fun shareCalloutInChat(callout: CalloutMessageUiModel) {
        chatMessagesV2Presenter.shareCalloutInChat(callout)
    }

    override fun updateCalloutInChat(messageUpdateEvent: PrivateCalloutsMessageUpdateEvent) {
        chatMessagesV2Presenter.updateCalloutInChat(messageUpdateEvent)
    }

    override fun onDestroy() {
        // The Q&A source is destroyed before the base presenter's own teardown runs.
        qnaSessionDataSource.destroy()
        super.onDestroy()
    }

    private fun observeBitsVisibilityChanges(viewDelegate: ChatMessagesViewDelegate) {
        // Repeated equal visibility values are dropped, so accessibility is reset only on a real
        // change.
        val bitsVisibilityChanges = bitsChatOverlayVisibilityProvider.dataObserver().distinctUntilChanged()
        // List accessibility is the inverse of overlay visibility: a visible overlay makes the
        // message list inaccessible.
        directSubscribe(bitsVisibilityChanges, DisposeOn.VIEW_DETACHED) { visibility -> viewDelegate.setChatMessageListAccessibility(!visibility.isVisible) }
    }

    private fun observeChatModeChangedEvents(delegate: ChatMessagesViewDelegate) {
        // One-chat mode counts only in landscape; a portrait state with isOneChatMode true maps to
        // false.
        val chatModeEvents = theatreStateProvider.dataObserver()
            .map { viewState -> !viewState.isPortrait && viewState.chatViewModel.isOneChatMode }
            .distinctUntilChanged()
        directSubscribe(
            chatModeEvents, DisposeOn.VIEW_DETACHED
        ) { isOneChatMode ->
            // Restore this presenter's adapter once one-chat mode is no longer active
            if (!isOneChatMode) {
                // Because of distinctUntilChanged, this runs once per change to false, including a
                // first emitted false.
                delegate.setMessageListAdapter(
                    chatMessagesAdapterBinder.adapter
                )
            }
        }
    }
}
