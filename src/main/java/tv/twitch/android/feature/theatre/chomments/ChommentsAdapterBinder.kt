package tv.twitch.android.feature.theatre.chomments

import android.text.SpannableString
import android.text.SpannedString
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.models.chomments.ChommentModel
import tv.twitch.android.shared.chat.adapter.ChannelChatAdapter
import tv.twitch.android.shared.chat.adapter.item.MessageRecyclerItem
import tv.twitch.android.shared.chat.chomments.ChommentMessageFactory
import tv.twitch.android.shared.chat.chomments.ChommentRecyclerItem
import tv.twitch.android.shared.chat.util.ChatUtil
import tv.twitch.android.shared.chomments.pub.ChommentsFetcher
import tv.twitch.android.util.ThreadUtil

/**
 * Manages the logic in order to bind and display chomments in RecyclerView
 */
class ChommentsAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    private val chommentsFetcher: ChommentsFetcher,
    private val chatUtil: ChatUtil,
    private val chommentMessageFactory: ChommentMessageFactory
) {
    companion object {
        /**
         * 4 seconds, i.e. 4000 ms, during which a matched chomment stays highlighted.
         */
        private val HIGHLIGHT_DURATION_MS = TimeUnit.SECONDS.toMillis(4)
    }

    val adapter: ChannelChatAdapter
    /**
     * Id of a chomment to highlight when it is next added. It is cleared once that chomment is
     * found, and null or empty means none is sought.
     */
    var highlightChommentId: String? = null
    private val eventDispatcher = EventDispatcher<Event>()
    val count get() = adapter.itemCount
    /**
     * True from the moment a highlight starts until HIGHLIGHT_DURATION_MS later.
     */
    private var isHighlightingChomment = false

    sealed class Event {
        data class SmoothScrollToPositionRequested(val position: Int) : Event()
        object ViewRefreshRequested : Event()
        data class ChommentOverflowClicked(val chomment: ChommentModel) : Event()
    }

    fun adapterEventObserver(): Flowable<Event> = eventDispatcher.eventObserver()

    /* True when no chomment id is waiting to be highlighted, or while a highlight is being shown. */
    fun lookingForChommentToHighlightOrCurrentlyHighlighting() :Boolean {
        return highlightChommentId.isNullOrEmpty() || isHighlightingChomment
    }

    fun teardown() {
        adapter.tearDown()
    }

    /**
     * Given a list of ChommentModels, adds them to the list
     */
    fun processFetchedChomments(chomments: List<ChommentModel>) {
        // Each item goes through addItemToAdapter, so a fetched chomment can still match
        // highlightChommentId.
        chomments.forEach { chomment ->
            addItemToAdapter(createListItemForChomment(chomment))
        }
    }

    private fun addHeaderListItems() {
        val headerText = SpannableString(activity.resources.getString(StringsR.string.chomment_replay_header_text))
        chatUtil.markupSystemMessage(
            headerText
        )

        val replayHeaderMessage =
            MessageRecyclerItem.create(SpannedString(headerText))
        replayHeaderMessage.paddingPx = activity.resources.getDimensionPixelSize(R.dimen.default_margin)
        replayHeaderMessage.textSizePx = activity.resources.getDimensionPixelSize(R.dimen.font_xsmall).toFloat()
        replayHeaderMessage.lineSpacingMultiplier = 1.2f

        // The header replaces the last system message instead of adding another one.
        synchronized(adapter) {
            adapter.replaceLastSystemMessage(replayHeaderMessage, true)
        }
    }

    fun reset() {
        // Clearing drops the header too, so it is added back right away.
        adapter.clearMessages()
        addHeaderListItems()
    }

    /**
     * Attempts to find cached chomments for the segment starting at the position provided.
     * If content is found, they are added to the list. If nothing exists within the cache
     * only the header is displayed
     *
     * @param videoOffset position within the vod used to seek the chomment cache.
     */
    fun rebuildChommentsList(videoOffset: Int) {
        // Clears first, so a null cache result leaves only the header.
        reset()
        chommentsFetcher.getCachedContent(videoOffset)?.forEach { chomment ->
            addItemToAdapter(createListItemForChomment(chomment))
        }
    }

    private fun createListItemForChomment(chomment: ChommentModel): ChommentRecyclerItem {
        return chommentMessageFactory.createChommentItem(chomment) { chomment ->
            eventDispatcher.pushEvent(Event.ChommentOverflowClicked(chomment))
        }
    }

    private fun addItemToAdapter(model: ChommentRecyclerItem) {
        adapter.addMessage(model)

        highlightChomment(model)?.let {
            scrollToPosition(it)
        }
    }

    private fun scrollToPosition(position: Int) {
        // Positions outside the adapter are ignored, e.g. any position when the adapter is empty.
        if (position in 0 until count) {
            eventDispatcher.pushEvent(Event.SmoothScrollToPositionRequested(position))
        }
    }

    /**
     * Highlights the chomment matching highlightChommentId. The item is highlighted for only a short duration.
     *
     * @param item Item to highlight
     * @return The position the item is located within the adapter after it has been highlighted.
     */
    private fun highlightChomment(item: ChommentRecyclerItem): Int? {
        // An empty highlightChommentId never matches, even against an empty item id.
        if (!highlightChommentId.isNullOrEmpty() && item.getItemId() == highlightChommentId) {
            item.setShouldHighlightBackground(true)
            isHighlightingChomment = true

            // When the highlight time ends, a view refresh is requested.
            ThreadUtil.runAfterDelayOnMainThread(HIGHLIGHT_DURATION_MS) {
                isHighlightingChomment = false
                eventDispatcher.pushEvent(Event.ViewRefreshRequested)
            }

            // The chomment has been found, stop looking for it
            highlightChommentId = null
            // This runs right after addMessage, so the item is taken to be the last one: with 5
            // items, position 4.
            return count - 1
        }
        return null
    }

    init {
        // The adapter must be assigned before reset(), which clears it and adds the header.
        adapter = ChannelChatAdapter(200)
        reset()
    }
}
