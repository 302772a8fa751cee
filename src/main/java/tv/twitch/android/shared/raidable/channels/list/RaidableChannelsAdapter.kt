/*
 * Builds stream card rows for raidable channels and tracks which one row is selected. Every row
 * shares a single event dispatcher. Select and unselect events come back through
 * observeItemEvents, where doOnNext updates the selection before subscribers see the event.
 * Selection tracking therefore only happens while that stream is subscribed.
 */
package tv.twitch.android.shared.raidable.channels.list

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.streams.list.StreamRecyclerItemFactory
import tv.twitch.android.shared.ui.cards.live.StreamCardRecyclerItem
import tv.twitch.android.shared.ui.cards.live.StreamRecyclerItemViewModel

class RaidableChannelsAdapter @Inject constructor(
    private val streamRecyclerItemFactory: StreamRecyclerItemFactory,
    val adapter: TwitchAdapter,
) {
    private val itemEventDispatcher = EventDispatcher<StreamCardRecyclerItem.StreamCardItemEvent>()
    /**
     * Index of the row currently marked selected, or null when none is. At most one row is
     * selected at a time.
     */
    private var currentlySelectedItemIndex: Int? = null

    fun bind(raidableChannelModels: List<StreamModel>) {
        // Pushed before the new rows are set, so a subscribed observer clears the old selection
        // index and does not carry it onto the new list.
        itemEventDispatcher.pushEvent(StreamCardRecyclerItem.StreamCardItemEvent.UnselectItem)
        adapter.setAdapterItems(raidableChannelModels.map { model ->
            streamRecyclerItemFactory.createStreamCardRecyclerItem(
                itemViewModel = createItemViewModel(model),
                eventDispatcher = itemEventDispatcher
            )
        })
    }

    fun observeItemEvents(): Flowable<StreamCardRecyclerItem.StreamCardItemEvent> =
        itemEventDispatcher.eventObserver().doOnNext(::handleItemEvent)

    private fun createItemViewModel(model: StreamModel) = StreamRecyclerItemViewModel(
        streamModel = model,
    )

    private fun handleItemEvent(event: StreamCardRecyclerItem.StreamCardItemEvent) {
        when (event) {
            is StreamCardRecyclerItem.StreamCardItemEvent.SelectItem ->
                setItemSelected(event.itemIndex)
            StreamCardRecyclerItem.StreamCardItemEvent.UnselectItem ->
                unselectCurrentlySelectedItem()
        }
    }

    /**
     * Clears the old row first, so selecting index 2 and then 4 unmarks 2, marks 4 and stores 4.
     */
    private fun setItemSelected(itemIndex: Int) {
        unselectCurrentlySelectedItem()
        toggleItemSelection(index = itemIndex, selected = true)
        currentlySelectedItemIndex = itemIndex
    }

    private fun unselectCurrentlySelectedItem() {
        currentlySelectedItemIndex?.let { currentlySelectedIndex ->
            toggleItemSelection(index = currentlySelectedIndex, selected = false)
        }
        currentlySelectedItemIndex = null
    }

    /**
     * Marks the row's view model and redraws only that position. An index with no card row does
     * nothing.
     */
    private fun toggleItemSelection(index: Int, selected: Boolean) {
        getItemAtPosition(index = index)?.let { item ->
            (item.model as StreamRecyclerItemViewModel).isSelected = selected
            adapter.notifyItemChanged(index)
        }
    }

    /**
     * Any exception from an out-of-range position becomes null, as does a row that is not a stream
     * card.
     */
    private fun getItemAtPosition(index: Int): StreamCardRecyclerItem? =
        runCatching { adapter.getItemAtPosition(index) as? StreamCardRecyclerItem}.getOrNull()
}
