/*
 * Shows broadcast chat messages in a list that slides in and out from the right as the presenter's
 * state changes. It also turns horizontal flings into ChatSwiped view events and shows a "more
 * messages below" prompt while the user is scrolled away from the newest message. setChatAdapter
 * installs the list's adapter and hands it scrolledBackListener, whose two callbacks show or hide
 * the prompt. The scroll listener reports the scrolled-back state to that adapter on every scroll.
 * Touches go to a right-fling detector on the list, and to a left-fling detector on the root only
 * while the list is hidden.
 */
package tv.twitch.android.feature.broadcast.irl.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.ScrolledBackListener
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.feature.broadcast.irl.databinding.IrlBroadcastChatWrapperBinding
import tv.twitch.android.shared.chat.adapter.ChannelChatAdapter
import tv.twitch.android.shared.chat.adapter.ChatAdapter
import tv.twitch.android.shared.chat.adapter.item.OverlayMessageItemDecoration
import tv.twitch.android.shared.ui.elements.AnimationUtil
import tv.twitch.android.shared.ui.gestures.RxGestureDetector
import tv.twitch.android.shared.ui.gestures.RxTouchEvent
import tv.twitch.android.shared.ui.gestures.SwipeGestureListener

class IrlBroadcastChatViewDelegate(
    context: Context,
    private val binding: IrlBroadcastChatWrapperBinding =
        IrlBroadcastChatWrapperBinding.inflate(LayoutInflater.from(context))
) : RxViewDelegate<IrlBroadcastChatPresenter.State, IrlBroadcastChatPresenter.Event.View>(
    binding.root
) {
    private val recyclerView: IrlBroadcastChatRecyclerView = binding.chatMessageRecyclerView
    /**
     * stackFromEnd fills the list from the bottom, so a few messages sit at the bottom edge the
     * way a chat does.
     */
    private val linearLayoutManager: LinearLayoutManager =
        LinearLayoutManager(context).apply { stackFromEnd = true }
    private val scrollListener: RecyclerView.OnScrollListener = object :
        RecyclerView.OnScrollListener() {
        private var haveScrolled = false

        var lastFirstIndex = 0

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // This is true only while the user drags or a fling settles. Scrolls made in code while
            // idle leave it false.
            haveScrolled = newState != RecyclerView.SCROLL_STATE_IDLE
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()
            val lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition()
            // index of the last item
            val itemCount = (recyclerView.adapter?.itemCount ?: 0) - 1

            if (itemCount >= 0) {
                // Example: with 50 items the last index is 49, so a user drag that leaves item 45
                // last on screen gives true. A scroll made in code while idle, or one that shows
                // item 49, gives false.
                val shouldScrollToBottom =
                    haveScrolled && lastVisiblePosition != itemCount

                (recyclerView.adapter as? ChannelChatAdapter)?.setScrolledBack(
                    shouldScrollToBottom
                )
            }

            lastFirstIndex = firstVisiblePosition
        }
    }
    private val rightSwipeDetector = createSwipeDetector(RxTouchEvent.Fling.FlingDirection.RIGHT)
    private val leftSwipeDetector = createSwipeDetector(RxTouchEvent.Fling.FlingDirection.LEFT)
    private val scrolledBackListener = object : ScrolledBackListener {
        override fun onScrolledBack() {
            showMoreMessagesBelowText()
        }

        override fun onScrolledToBottom() {
            hideMoreMessagesBelowText()
        }
    }

    init {
        recyclerView.apply {
            layoutManager = linearLayoutManager
            addItemDecoration(OverlayMessageItemDecoration(context))
            addOnScrollListener(scrollListener)
            // The detector's result is returned, so a right fling that pushes ChatSwiped reports
            // the event as handled.
            setOnTouchListener { _, event ->
                rightSwipeDetector.onTouchEvent(event)
            }
        }

        scrollToBottom()
        // While the chat is visible the root returns false, so touches pass through. While it is
        // hidden, a left fling on the root is the only way this view pushes a swipe event.
        binding.root.setOnTouchListener { _, event ->
            if (recyclerView.visibility == View.VISIBLE) {
                false
            } else {
                leftSwipeDetector.onTouchEvent(event)
            }
        }

        // Tapping the prompt jumps to the newest message.
        binding.chatMoreMessagesBelowText.setOnClickListener { scrollToBottom() }
    }

    //region RxViewDelegate overrides

    override fun render(state: IrlBroadcastChatPresenter.State) {
        // Checking the current visibility first means the slide animation runs only when
        // visibility actually changes, not on every render.
        if (state.isChatVisible && recyclerView.visibility != View.VISIBLE) {
            showChatWithAnimation()
        } else if (!state.isChatVisible && recyclerView.visibility == View.VISIBLE) {
            hideChatWithAnimation()
        }
        // When disconnected, the prompt is hidden at once without a fade, and the fading edge
        // keeps its strength.
        if (!state.isConnected) {
            binding.chatMoreMessagesBelowText.visibility = View.GONE
        }
    }

    //endregion

    fun setChatAdapter(chatAdapter: ChatAdapter) {
        // Any adapter that is not a ChannelChatAdapter is ignored, and the current adapter stays
        // attached.
        if (chatAdapter is ChannelChatAdapter) {
            (recyclerView.adapter as? ChannelChatAdapter)?.setDataSetChangedListener(null)
            recyclerView.adapter = chatAdapter

            chatAdapter.setScrolledBackListener(scrolledBackListener)
            // After each data change the list scrolls to the position the adapter reports.
            chatAdapter.setDataSetChangedListener { count -> recyclerView.scrollToPosition(count) }
        }
    }

    private fun showChatWithAnimation() {
        AnimationUtil.slideInFromRight(recyclerView)
    }

    private fun hideChatWithAnimation() {
        // Scrolling to the newest message before sliding out means the chat comes back at the
        // bottom.
        scrollToBottom()
        AnimationUtil.slideOutRight(recyclerView)
    }

    /**
     * This does nothing while no adapter is set.
     */
    private fun scrollToBottom() {
        recyclerView.adapter?.let {
            recyclerView.scrollToPosition(it.itemCount - 1)
        }
    }

    private fun showMoreMessagesBelowText() {
        AnimationUtil.fadeIn(binding.chatMoreMessagesBelowText)
        // A full-strength bottom fade marks that messages are hidden below the visible area.
        recyclerView.setBottomFadingEdgeStrength(1F)
    }

    private fun hideMoreMessagesBelowText() {
        AnimationUtil.fadeOut(binding.chatMoreMessagesBelowText)
        recyclerView.setBottomFadingEdgeStrength(0F)
    }

    /**
     * Each detector pushes ChatSwiped only for its own direction. Flings in other directions are
     * left unconsumed.
     */
    private fun createSwipeDetector(
        flingDirection: RxTouchEvent.Fling.FlingDirection
    ): GestureDetectorCompat = GestureDetectorCompat(context,
        object : SwipeGestureListener() {
            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent?,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                var consumed = false
                if (e1 != null && e2 != null) {
                    // A null result means the two events do not form a fling that validateFling
                    // accepts with this minimum velocity.
                    val fling = RxGestureDetector.validateFling(e1, e2, MIN_FLING_VELOCITY)
                    if (fling != null) {
                        if (fling.direction == flingDirection) {
                            pushEvent(IrlBroadcastChatPresenter.Event.View.ChatSwiped(flingDirection))
                            consumed = true
                        }
                    }
                }
                return consumed
            }

            // Returning true claims the down event, so the touch listener reports it as handled
            // and the gesture's later events keep reaching the detector.
            override fun onDown(event: MotionEvent): Boolean = true

            // Swipes are not acted on. Only onFling can push an event.
            override fun onSwipe(direction: SwipeGestureListener.Direction): Boolean = false
        }
    )

    companion object {
        private const val MIN_FLING_VELOCITY = 3F
    }
}
