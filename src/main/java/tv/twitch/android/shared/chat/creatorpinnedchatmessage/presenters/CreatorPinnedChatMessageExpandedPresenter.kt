/*
 * Drives the expanded view of a creator-pinned chat message. Callers pass pinned-message models to
 * updateMessageState, which turns the model's state into an ExpandedState and pushes it to be
 * rendered on the attached view delegate. Clicks coming back from the view delegate are re-emitted
 * as PresenterEvents through a dispatcher that outside code reads via eventObserver. The view
 * subscription is disposed when the view detaches, so each attach sets it up fresh.
 */
package tv.twitch.android.shared.chat.creatorpinnedchatmessage.presenters

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.chat.creatorpinnedchatmessage.viewdelegatefactory.CreatorPinnedChatMessageExpandedViewDelegateFactory
import tv.twitch.android.shared.chat.creatorpinnedchatmessage.viewdelegates.CreatorPinnedChatMessageExpandedViewDelegate
import tv.twitch.android.shared.chat.network.pinnedchat.PinnedChatMessageState
import tv.twitch.android.shared.chat.network.pinnedchat.model.CreatorPinnedChatUiModel
import tv.twitch.android.shared.chat.pub.messages.data.ChatMessageAuthor
import tv.twitch.android.shared.community.highlights.CommunityHighlightViewProvider

class CreatorPinnedChatMessageExpandedPresenter @Inject constructor(
    expandedViewDelegateFactory: CreatorPinnedChatMessageExpandedViewDelegateFactory,
) : RxPresenter<CreatorPinnedChatMessageExpandedPresenter.ExpandedState, CreatorPinnedChatMessageExpandedViewDelegate>() {
    /**
     * One type serves as both presenter state and view state, so the value pushed here is the
     * value the view delegate's render receives.
     */
    sealed class ExpandedState : PresenterState, ViewDelegateState {
        data class ActivePin(
            val creatorPinnedChatMessageModel: CreatorPinnedChatUiModel,
            val spannedPinnedMessage: CharSequence,
        ) :
            ExpandedState()

        /**
         * The view delegate's render does nothing for this state, so the last pin's content stays
         * on screen.
         */
        object Unpinned : ExpandedState()
    }

    sealed class PresenterEvent {
        object Collapse : PresenterEvent()

        object DismissMessage : PresenterEvent()

        data class AuthorClicked(val author: ChatMessageAuthor) : PresenterEvent()
    }

    /**
     * Filled only from attach and exposed only through eventObserver.
     */
    private val eventDispatcher = EventDispatcher<PresenterEvent>()

    /**
     * Built from this presenter and from the same factory that init registers with the container.
     */
    internal val highlightProvider =
        CommunityHighlightViewProvider.createDefault(
            this,
            expandedViewDelegateFactory,
        )

    init {
        registerWithContainer(expandedViewDelegateFactory)
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: CreatorPinnedChatMessageExpandedViewDelegate) {
        super.attach(viewDelegate)
        // Each view event maps one-to-one onto a presenter event. Disposing on VIEW_DETACHED stops
        // a re-attach from stacking a second subscription.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is CreatorPinnedChatMessageExpandedViewDelegate.Event.Collapse -> eventDispatcher.pushEvent(
                    PresenterEvent.Collapse,
                )

                is CreatorPinnedChatMessageExpandedViewDelegate.Event.AuthorClicked -> eventDispatcher.pushEvent(
                    PresenterEvent.AuthorClicked(event.author),
                )

                is CreatorPinnedChatMessageExpandedViewDelegate.Event.DismissMessage -> eventDispatcher.pushEvent(
                    PresenterEvent.DismissMessage,
                )
            }
        }
    }

    internal fun eventObserver(): Flowable<PresenterEvent> = eventDispatcher.eventObserver()

    fun updateMessageState(
        creatorPinnedChatMessageModel: CreatorPinnedChatUiModel,
        spannedString: CharSequence,
    ) {
        // Only Active and Terminated change anything; any other state leaves the last pushed state
        // in place. For example, a Terminated model pushes Unpinned, and its spannedString is
        // ignored.
        when (creatorPinnedChatMessageModel.state) {
            PinnedChatMessageState.Active -> {
                pushState(
                    ExpandedState.ActivePin(
                        creatorPinnedChatMessageModel,
                        spannedString,
                    ),
                )
            }
            PinnedChatMessageState.Terminated -> {
                pushState(ExpandedState.Unpinned)
            }

            else -> {
                // no-op
            }
        }
    }
}
