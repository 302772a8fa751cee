/*
 * Renders the autohost list screen and reports user actions as Events. A ContentListViewDelegate
 * with a no-channels message is placed inside the container view, and a TwitchAdapter wrapped by
 * AutohostListAdapterBinder is set on it. render maps each State onto the list's progress and
 * no-results views and passes items to the binder only for AutohostingList. eventObserver merges
 * search bar taps with the list's pull-to-refresh events.
 */
package tv.twitch.android.feature.channelprefs.autohost.hostinglist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.Flowable
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.channelprefs.R
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.NoContentConfig
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.strings.R as StringsR

class AutohostListViewDelegate(
    view: View
) : RxViewDelegate<AutohostListViewDelegate.State, AutohostListViewDelegate.Event>(view) {

    private val container: ViewGroup = findView(R.id.autohost_list_container)
    private val autohostSearchBar: ViewGroup = findView(R.id.autohost_search_bar)
    private val listViewDelegate: ContentListViewDelegate =
        ContentListViewDelegate.createDefaultList(
            layoutInflater = LayoutInflater.from(context),
            container = container,
            noContentConfig = NoContentConfig(
                drawableRes = CoreR.drawable.spot_search,
                title = context.getString(StringsR.string.hosting_list_no_channels)
            )
        ).apply {
            setGridViewId(CoreR.id.autohost_list_view_recycler)
        }
    /**
     * Has no initializer; it is assigned once inside the init block's also call, which Kotlin
     * accepts for a val.
     */
    private val adapterBinder: AutohostListAdapterBinder

    sealed class State : ViewDelegateState {
        object Loading : State()
        object NoAutohostedChannels : State()
        data class AutohostingList(val channels: List<AutohostItemViewModel>) : State()
    }

    sealed class Event : ViewDelegateEvent {
        object PullToRefreshRequested : Event()
        object SearchChannelsRequested : Event()
    }

    init {
        autohostSearchBar.setOnClickListener { pushEvent(Event.SearchChannelsRequested) }
        // The same TwitchAdapter instance goes to both the binder and the list view delegate.
        val adapter = TwitchAdapter().also {
            adapterBinder = AutohostListAdapterBinder(it)
        }
        listViewDelegate.setAdapter(adapter)
        // The list's content view is only placed in this layout here, inside the container found
        // above.
        container.addView(listViewDelegate.contentView)
    }

    /**
     * Loading and NoAutohostedChannels never touch the adapter, so rows from an earlier
     * AutohostingList are not cleared by this method; every branch sets both the progress and
     * no-results visibility.
     */
    override fun render(state: State) {
        when (state) {
            is State.Loading -> {
                listViewDelegate.setNoResultsVisible(false)
                listViewDelegate.showProgress()
            }
            is State.NoAutohostedChannels -> {
                listViewDelegate.setNoResultsVisible(true)
                listViewDelegate.hideProgress()
            }
            is State.AutohostingList -> {
                listViewDelegate.setNoResultsVisible(false)
                listViewDelegate.hideProgress()
                adapterBinder.setItems(state.channels)
            }
        }
    }

    /**
     * Of the list's events, only PullToRefresh is kept. Each one becomes PullToRefreshRequested
     * and is merged with events pushed by this delegate, such as SearchChannelsRequested.
     */
    override fun eventObserver(): Flowable<Event> {
        return super.eventObserver()
            .mergeWith(listViewDelegate.eventObserver()
            .ofType(ContentListViewDelegate.ListViewEvent.PullToRefresh::class.java).map {
                Event.PullToRefreshRequested
            })
    }
}
