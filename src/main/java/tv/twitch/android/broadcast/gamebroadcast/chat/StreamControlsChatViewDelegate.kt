/*
 * Shows the broadcast overlay's chat: it inflates a wrapper holding the message RecyclerView and a
 * message input container, then places it inside a chat section of the overlay. render shows or
 * hides the input and the section's close button for each State, and section clicks are merged
 * into the event stream as ChatCloseClicked. The chat list view contract is met by forwarding
 * scroll and visibility queries to a single-column GridLayoutManager. Scroll and layout listeners
 * are added in init and removed in onDetach, and setChatAdapter wires data changes to
 * auto-scrolling.
 */
package tv.twitch.android.broadcast.gamebroadcast.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Flowable
import tv.twitch.android.app.core.passThroughClicksOnTouch
import tv.twitch.android.broadcast.databinding.BroadcastOverlayChatWrapperBinding
import tv.twitch.android.broadcast.gamebroadcast.chat.StreamControlsChatPresenter.State
import tv.twitch.android.broadcast.gamebroadcast.chat.StreamControlsChatViewDelegate.Event
import tv.twitch.android.broadcast.gamebroadcast.overlay.BroadcastOverlaySectionType
import tv.twitch.android.broadcast.gamebroadcast.overlay.BroadcastOverlaySectionViewDelegate
import tv.twitch.android.core.activities.WindowInsetsHolder
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.chat.adapter.ChannelChatAdapter
import tv.twitch.android.shared.chat.adapter.ChatAdapter
import tv.twitch.android.shared.chat.messages.IChatListView
import tv.twitch.android.shared.messageinput.impl.MessageInputViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class StreamControlsChatViewDelegate constructor(
    root: ViewGroup,
    transitionHelper: TransitionHelper
) : RxViewDelegate<State, Event>(root), IChatListView {

    private val chatWrapper =
        BroadcastOverlayChatWrapperBinding.inflate(LayoutInflater.from(root.context)).root

    /**
     * layoutResId is read during construction, which works because its override is a getter
     * returning a constant resource id rather than a backing field.
     */
    private val recyclerView: RecyclerView = chatWrapper.findViewById(layoutResId)
    /**
     * A span count of 1 makes the grid lay items out as a plain vertical list.
     */
    private val gridLayoutManager = GridLayoutManager(root.context, 1)

    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            // Holds the first visible position seen by the latest onScrolled call.
            var lastFirstIndex = 0
            private var haveScrolled = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // True while the list is being dragged or is settling, and false again once it
                // goes idle.
                haveScrolled = newState != RecyclerView.SCROLL_STATE_IDLE
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisibleIndex = gridLayoutManager.findFirstVisibleItemPosition()
                val lastVisibleIndex = gridLayoutManager.findLastVisibleItemPosition()
                // This is the index of the last item: with 10 items it is 9, and with no adapter
                // or no items it is -1, so the check below skips the update.
                val size = (recyclerView.adapter?.itemCount ?: 0) - 1
                if (size >= 0) {
                    (recyclerView.adapter as? ChannelChatAdapter)?.let {
                        // Chat counts as scrolled back only while a scroll is active and the
                        // newest item is not visible; an onScrolled that arrives while idle, as
                        // from scrollToPosition, clears the flag.
                        it.setScrolledBack(
                            haveScrolled && lastVisibleIndex != size
                        )
                    }
                }
                lastFirstIndex = firstVisibleIndex
            }
        }

    private val layoutChangeListener =
        View.OnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
            recyclerView.adapter?.let { adapter ->
                if (oldBottom - oldTop != bottom - top) {
                    recyclerView.scrollToPosition(adapter.itemCount - 1)
                }
            }
        }

    /**
     * The chat wrapper is not attached directly to root but added to this section's content
     * container in init.
     */
    private val chatSectionViewDelegate = BroadcastOverlaySectionViewDelegate(root, BroadcastOverlaySectionType.Chat)

    private val messageInputViewContainer: ViewGroup =
        chatWrapper.findViewById(R.id.chat_message_input_view_container)

    internal val messageInputViewDelegate: MessageInputViewDelegate =
        MessageInputViewDelegate(context, messageInputViewContainer, transitionHelper)

    init {
        recyclerView.layoutManager = gridLayoutManager
        // With no item animator, inserted and changed messages appear without animation.
        recyclerView.itemAnimator = null
        recyclerView.addOnScrollListener(scrollListener)
        chatWrapper.addOnLayoutChangeListener(layoutChangeListener)
        chatSectionViewDelegate.sectionContentContainer.addView(chatWrapper)
    }

    override fun render(state: State) {
        when(state) {
            State.ReadOnly -> {
                messageInputViewContainer.isVisible = false
                chatSectionViewDelegate.render(BroadcastOverlaySectionViewDelegate.State.NoActionButton)
            }
            State.MessageInput -> {
                messageInputViewContainer.isVisible = true
                // The close action button shown here is what produces ChatCloseClicked through
                // eventObserver.
                chatSectionViewDelegate.render(BroadcastOverlaySectionViewDelegate.State.ActionButton(CoreR.drawable.ic_close_new))
            }
        }
    }

    fun attachWindowInsetsHolder(holder: WindowInsetsHolder) {
         holder.setRootView(chatWrapper)
    }

    /**
     * Every emission from the section delegate is mapped to ChatCloseClicked, whatever that event
     * was.
     */
    override fun eventObserver(): Flowable<Event> =
        Flowable.merge(
            super.eventObserver(),
            chatSectionViewDelegate.eventObserver().map { Event.ChatCloseClicked }
        )

    /**
     * Adapters that are not ChannelChatAdapter are ignored, and the current adapter stays
     * attached.
     */
    override fun setChatAdapter(adapter: ChatAdapter) {
        (adapter as? ChannelChatAdapter)?.let { channelChatAdapter ->
            (recyclerView.adapter as? ChannelChatAdapter)?.setDataSetChangedListener(null)
            recyclerView.adapter = channelChatAdapter
            // Each data change reported by the adapter jumps the list to the position it gives.
            channelChatAdapter.setDataSetChangedListener { position ->
                recyclerView.scrollToPosition(position)
            }
        }
    }

    override fun onDetach() {
        recyclerView.removeOnScrollListener(scrollListener)
        chatWrapper.removeOnLayoutChangeListener(layoutChangeListener)
    }

    sealed class Event : ViewDelegateEvent {
        object ChatCloseClicked : Event()
    }

    override val layoutResId: Int
        get() = R.id.chat_message_recycler_view

    /**
     * Does nothing when no adapter is set.
     */
    override fun scrollToBottom() {
        val adapter = recyclerView.adapter
        if (adapter != null) {
            recyclerView.scrollToPosition(adapter.itemCount - 1)
        }
    }

    override fun getChildAt(i: Int): View? = recyclerView.getChildAt(i)

    override fun setOnClickListener(clickListener: () -> Unit) {
        recyclerView.passThroughClicksOnTouch(clickListener)
    }

    override val lastVisibleItemIndex: Int
        get() = gridLayoutManager.findLastVisibleItemPosition()

    override val firstCompletelyVisibleItemIndex: Int
        get() = gridLayoutManager.findFirstCompletelyVisibleItemPosition()

    override val firstVisibleItemIndex: Int
        get() = gridLayoutManager.findFirstVisibleItemPosition()

    override fun scrollToPosition(i: Int) {
        recyclerView.scrollToPosition(i)
    }

    override fun smoothScrollToPosition(i: Int) {
        recyclerView.smoothScrollToPosition(i)
    }

    /**
     * Returns true when there is no adapter; otherwise it compares the last fully visible position
     * with the last index, e.g. 5 items with item 4 fully shown gives true, and an empty list
     * gives true because both sides are -1 (RecyclerView.NO_POSITION).
     */
    override fun hasLastItemVisible(): Boolean {
        val adapter = recyclerView.adapter
        return adapter == null || (gridLayoutManager
            .findLastCompletelyVisibleItemPosition() == adapter.itemCount - 1)
    }

    override fun setLastItemNotVisibleListener(listener: () -> Unit) {
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on the first layout pass, so each call checks only
                // once.
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val size = recyclerView.adapter?.itemCount
                // A missing adapter never fires the listener, and an empty one does not either,
                // since -1 equals size - 1.
                if (size != null && gridLayoutManager.findLastCompletelyVisibleItemPosition() != size - 1) {
                    listener()
                }
            }
        })
    }
}
