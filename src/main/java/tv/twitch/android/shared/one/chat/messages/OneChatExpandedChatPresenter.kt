/*
 * Runs an expanded chat message list that slides in from the bottom and can scroll to one focused
 * message. show inflates the view delegate and pushes a State holding the message id, and hide
 * detaches it and resets that State. On attach the list gets the shared adapter and follows the
 * theatre state's message-input visibility. Only once that visibility has first arrived does it
 * watch State, scrolling to the focused message and pausing adapter capacity trimming. Chat clicks
 * are re-emitted through expandedChatEvents, and a scroll event or hide resumes trimming.
 */
package tv.twitch.android.shared.one.chat.messages

import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.chat.adapter.ChatAdapter
import tv.twitch.android.shared.chat.messages.ChatMessagesViewDelegate
import tv.twitch.android.shared.chat.messages.ChatMessagesViewDelegateFactory
import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState
import tv.twitch.android.shared.ui.elements.AnimationUtil

class OneChatExpandedChatPresenter @Inject constructor(
    @Named("OneChatAdapter") private val chatAdapter: ChatAdapter,
    private val chatMessagesViewDelegateFactory: ChatMessagesViewDelegateFactory,
    private val theatreStateProvider: DataProvider<TheatreViewState>
) : RxPresenter<OneChatExpandedChatPresenter.State, ChatMessagesViewDelegate>() {

    /**
     * A null id, or an id the adapter cannot find, leaves the list where it is.
     */
    data class State(val focusedMessageId: String? = null) : PresenterState

    private val eventDispatcher = EventDispatcher<ChatMessagesViewDelegate.Event>()
    val expandedChatEvents: Flowable<ChatMessagesViewDelegate.Event> =
        eventDispatcher.eventObserver()

    init {
        registerWithContainer(chatMessagesViewDelegateFactory,
            onAddToContainer = { viewDelegate, container ->
                AnimationUtil.slideInFromBottom(container)
                viewDelegate.removeFromParentAndAddTo(container)
            },
            onDetachFromContainer = { viewDelegate, container ->
                AnimationUtil.slideOutDownwards(container)
                viewDelegate.removeFromParent()
            })

        // Other event types fall through the when and are ignored.
        directSubscribe(viewEventObserver()) {
            when (it) {
                is ChatMessagesViewDelegate.Event.ChatClicked -> eventDispatcher.pushEvent(it)
                is ChatMessagesViewDelegate.Event.OnScrolled -> chatAdapter.setForceCapacityTrimmingPaused(
                    false
                )
            }
        }
    }

    override fun attach(viewDelegate: ChatMessagesViewDelegate) {
        super.attach(viewDelegate)
        viewDelegate.setMessageListAdapter(chatAdapter)

        // Hide messages below the text while the chat message input is visible
        val shouldHideMessageActionsBelowText =
            theatreStateProvider.dataObserver().map { it.isOneChatMessageInputVisible() }
                .distinctUntilChanged()
        // Local to each attach, so the nested State subscription is made once per attach and only
        // after the first visibility value has been applied.
        var stateSubscribed = false
        directSubscribe(shouldHideMessageActionsBelowText, DisposeOn.VIEW_DETACHED) {
            viewDelegate.shouldHideMessagesBelowText = it
            if (stateSubscribed) return@directSubscribe
            stateSubscribed = true
            directSubscribe(stateObserver().distinctUntilChanged(), DisposeOn.VIEW_DETACHED) {
                // An id missing from the adapter gives -1, which becomes null, so neither the
                // scroll nor the trimming pause happens.
                val adapterIndex =
                    it.focusedMessageId?.let { chatAdapter.getPositionForChatMessageId(it) }
                        ?.takeUnless { it == -1 }

                if (adapterIndex != null) {
                    // The pause lasts until a scroll event or hide turns it off.
                    chatAdapter.setForceCapacityTrimmingPaused(forceCapacityTrimmingPaused = true)
                    viewDelegate.scrollToPosition(adapterIndex)
                }
            }
        }
    }

    fun show(messageId: String?) {
        chatMessagesViewDelegateFactory.inflate()
        // Pushed after inflate; the scroll waits for the view to be attached.
        pushState(State(messageId))
    }

    fun hide() {
        chatMessagesViewDelegateFactory.detach()
        pushState(State())
        // Clears any pause left by a focused scroll that the user never scrolled away from.
        chatAdapter.setForceCapacityTrimmingPaused(false)
    }
}
