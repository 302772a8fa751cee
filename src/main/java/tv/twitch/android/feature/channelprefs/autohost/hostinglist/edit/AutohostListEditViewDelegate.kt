/*
 * Builds the edit screen. It sets up a single-column list with long-press drag reordering, a
 * no-content message, and a toolbar with a back button and a save menu. A drag moves the row in
 * the adapter at once and emits a reorder event. A remove event from a row deletes that row
 * locally and is re-emitted as a channel-removed event merged into eventObserver. Render replaces
 * every row and shows the empty message when the list has no items.
 */
package tv.twitch.android.feature.channelprefs.autohost.hostinglist.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Flowable
import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.channelprefs.R
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.AutohostItemViewModel
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.AutohostListAdapterBinder
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.AutohostListItemEvent
import tv.twitch.android.shared.autohost.pub.AutohostChannelModel
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.NoContentConfig
import tv.twitch.android.shared.ui.elements.toolbar.SaveMenuDelegate
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.ui.elements.R as UiElementsR

class AutohostListEditViewDelegate(view: View) :
    RxViewDelegate<AutohostListEditViewDelegate.State, AutohostListEditViewDelegate.Event>(
        view
    ) {

    /**
     * Exposed so the presenter can attach the save-menu presenter to it. It is built from the
     * toolbar menu only after that menu is inflated.
     */
    val saveMenuDelegate: SaveMenuDelegate<List<AutohostChannelModel>>

    private val itemTouchHelper: ItemTouchHelper
    private val toolbar: Toolbar = findView(R.id.actionBar)
    private val container: ViewGroup = findView(R.id.hosting_list_container)
    private val listViewDelegate: ContentListViewDelegate
    private val adapterBinder: AutohostListAdapterBinder

    sealed class Event : ViewDelegateEvent {
        data class AutohostChannelReordered(val initialPosition: Int, val targetPosition: Int) : Event()
        data class AutohostChannelRemoved(val channel: AutohostChannelModel) : Event()
        object OnBackPressed : Event()
    }

    sealed class State : ViewDelegateState {
        data class InitialHostingList(val hostingList: List<AutohostItemViewModel>) : State()
    }

    init {
        // The drag flags allow only vertical movement, and the swipe flags are zero, so rows can
        // be dragged up or down but never swiped away.
        val touchHelperCallback = object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            0
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Adapter positions are taken before the move, so the event reports where the row
                // was and where it goes.
                val initialPosition = viewHolder.bindingAdapterPosition
                val targetPosition = target.bindingAdapterPosition
                // The row is moved in the adapter before the event is sent, so the list follows
                // the finger without waiting for the presenter. Returning true tells the helper
                // the move happened. A long drag calls this once for each row crossed, for example
                // 0→1 and then 1→2.
                adapterBinder.moveItem(initialPosition, targetPosition)
                pushEvent(Event.AutohostChannelReordered(initialPosition, targetPosition))
                return true
            }

            // Left empty because swiping is turned off below.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            override fun isLongPressDragEnabled(): Boolean {
                return true
            }

            override fun isItemViewSwipeEnabled(): Boolean {
                return false
            }
        }
        itemTouchHelper = ItemTouchHelper(touchHelperCallback)

        // The helper is passed to the list config along with its single-column layout.
        val config = ListViewDelegateConfig.custom(
            itemTouchHelper,
            SpanCountStrategy.singleColumn
        )
        listViewDelegate = ContentListViewDelegate.createCustom(
            inflater = LayoutInflater.from(context),
            container = container,
            listViewDelegateConfig = config,
            noContentConfig = NoContentConfig(
                drawableRes = ResourcesR.drawable.spot_search,
                title = context.getString(StringsR.string.hosting_list_no_channels)
            )
        )

        // The same adapter is given to the binder and to the list, so the binder's item changes
        // show up in that list.
        val adapter = TwitchAdapter()
        adapterBinder = AutohostListAdapterBinder(adapter)
        listViewDelegate.apply {
            setGridViewId(ResourcesR.id.autohost_list_edit_recycler)
            setAdapter(adapter)
        }
        // The list only adds the helper as a decoration; attaching it starts its drag handling.
        itemTouchHelper.attachToRecyclerView(listViewDelegate.gridView)
        container.addView(listViewDelegate.contentView)
        toolbar.apply {
            setTitle(context.getString(StringsR.string.hosting_list_edit))
            // Tinted only when the toolbar already has a navigation icon; otherwise the safe call
            // skips it.
            navigationIcon?.setTint(ContextCompat.getColor(context, ResourcesR.color.text_base))
            setNavigationOnClickListener {
                pushEvent(Event.OnBackPressed)
            }
            inflateMenu(UiElementsR.menu.settings_activity_actions)
        }
        saveMenuDelegate = SaveMenuDelegate(menu = toolbar.menu)
    }

    override fun render(state: State) {
        if (state is State.InitialHostingList) {
            // An empty list shows the no-content message with the search drawable and title.
            listViewDelegate.setNoResultsVisible(state.hostingList.isEmpty())
            adapterBinder.setItems(state.hostingList)
        }
    }

    override fun eventObserver(): Flowable<Event> {
        // Merges the base events (reorder and back) with item-level events, keeping only removals.
        val allEvents = super.eventObserver().mergeWith(
            adapterBinder.listEventObserver()
                .ofType(AutohostListItemEvent.HostedChannelRemoved::class.java)
                .doOnNext {
                    // The row is removed from the adapter as each removal passes through, before
                    // it is mapped to the event the presenter receives.
                    adapterBinder.removeChannelAtPosition(it.position)
                }
                .map { Event.AutohostChannelRemoved(it.channel) }
        )
        return allEvents
    }
}
