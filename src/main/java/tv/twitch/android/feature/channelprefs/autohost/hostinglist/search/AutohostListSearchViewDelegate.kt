/*
 * Renders the autohost search screen and turns user input into events for a presenter. Typing or
 * submitting in the search field, tapping dismiss, tapping add on a channel row, and the
 * confirmation snackbar's undo and dismissal each become an Event. Render maps each State onto the
 * shared content list and hands channel lists to the adapter binder. The init block must create
 * the list, the adapter and the binder before any render call, since render writes through them.
 */
package tv.twitch.android.feature.channelprefs.autohost.hostinglist.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import io.reactivex.Flowable
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.feature.channelprefs.R
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.AutohostItemViewModel
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.AutohostListItemEvent
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.search.AutohostListSearchPresenter.Confirmation
import tv.twitch.android.shared.autohost.pub.AutohostChannelModel
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.NoContentConfig
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

class AutohostListSearchViewDelegate(view: View) :
    RxViewDelegate<AutohostListSearchViewDelegate.State, AutohostListSearchViewDelegate.Event>(view) {

    sealed class Event : ViewDelegateEvent {
        object SearchDismissed : Event()
        data class QueryStringUpdated(val query: String) : Event()
        data class ChannelAdded(val addedChannel: AutohostChannelModel) : Event()
        data class UndoChannelAdded(val addedChannel: AutohostChannelModel) : Event()
        object ConfirmationDismissed : Event()
    }

    /**
     * Every state except Loading carries a Confirmation, so any of those renders may also show the
     * channel-added snackbar.
     */
    sealed class State : ViewDelegateState {
        data class Recommendations(
            val channels: List<AutohostItemViewModel>,
            val confirmation: Confirmation
        ) : State()

        data class NoResults(
            val confirmation: Confirmation
        ) : State()

        data class SearchResults(
            val channels: List<AutohostItemViewModel>,
            val confirmation: Confirmation
        ) : State()
        object Loading : State()
    }

    private val dismissButton: View = findView(R.id.dismiss_button)
    private val searchView: SearchView = findView(R.id.hosting_search_input)
    private val container: ViewGroup = findView(R.id.autohost_search_results_container)
    private val listViewDelegate: ContentListViewDelegate
    private val annotationSpanHelper: AnnotationSpanHelper
    private val adapterBinder: AutohostListSearchAdapterBinder


    /**
     * Builds the list inside the results container found above, wires the listeners, then adds the
     * list view to that container. The three vals declared without initializers are assigned here.
     */
    init {

        val inflater = LayoutInflater.from(context)
        listViewDelegate = ContentListViewDelegate.createDefaultList(
            inflater,
            container,
            NoContentConfig(
                drawableRes = drawable.spot_search,
                title = context.getString(string.hosting_list_no_channels)
            )
        ).apply {
            setGridViewId(tv.twitch.android.core.resources.R.id.autohost_list_search_view_recycler)
        }
        annotationSpanHelper = AnnotationSpanHelper(context)

        // Change and submit push the same event, sending a null text as an empty query, and both
        // return true to mark the text event handled. Every keystroke therefore produces a
        // QueryStringUpdated.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                pushEvent(Event.QueryStringUpdated(newText ?: ""))
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                pushEvent(Event.QueryStringUpdated(query ?: ""))
                return true
            }
        })

        dismissButton.setOnClickListener {
            pushEvent(Event.SearchDismissed)
        }

        val adapter = TwitchSectionAdapter()
        adapterBinder = AutohostListSearchAdapterBinder(context, adapter)

        listViewDelegate.setAdapter(adapter)
        container.addView(listViewDelegate.contentView)
    }

    /**
     * Only Recommendations and SearchResults change the adapter rows, each replacing them
     * entirely; Loading and NoResults only toggle the spinner and the empty view.
     */
    override fun render(state: State) {
        when (state) {
            is State.Loading -> {
                listViewDelegate.showProgress()
                listViewDelegate.setNoResultsVisible(false)
            }
            is State.NoResults -> {
                listViewDelegate.hideProgress()
                listViewDelegate.setNoResultsVisible(true)
                maybeShowChannelAddedConfirmation(state.confirmation)
            }
            is State.Recommendations -> {
                listViewDelegate.hideProgress()
                listViewDelegate.setNoResultsVisible(false)
                adapterBinder.setRecommendations(state.channels)
                maybeShowChannelAddedConfirmation(state.confirmation)
            }
            is State.SearchResults -> {
                listViewDelegate.hideProgress()
                listViewDelegate.setNoResultsVisible(false)
                adapterBinder.setSearchResults(state.channels)
                maybeShowChannelAddedConfirmation(state.confirmation)
            }
        }
    }

    /**
     * Merges the delegate's own events with row events from the binder. Only HostedChannelAdded
     * row events pass the ofType filter, each mapped to ChannelAdded with the same channel; any
     * other row event type is dropped.
     */
    override fun eventObserver(): Flowable<Event> {
        return super.eventObserver().mergeWith(
            adapterBinder.listEventObserver().ofType(AutohostListItemEvent.HostedChannelAdded::class.java)
                .map { event -> Event.ChannelAdded(event.channel) }
        )
    }

    /**
     * A new snackbar is made on each render whose confirmation is ChannelAddedConfirmation, so a
     * repeated render with the same confirmation shows it again.
     */
    private fun maybeShowChannelAddedConfirmation(confirmation: Confirmation) {
        if (confirmation is Confirmation.ChannelAddedConfirmation) {
            // The display-name annotation in the localized message is filled with the added
            // channel's display name, set in bold.
            val text = annotationSpanHelper.createAnnotatedSpannable(
                string.hosting_list_channel_added,
                mapOf("display-name" to AnnotationSpanArgType.Bold),
                confirmation.addedChannel.displayName
            )

            val snackbar = Snackbar.make(contentView, text, Snackbar.LENGTH_LONG)
            // onDismissed runs for every dismissal cause, including timeout, swipe and the undo
            // action, so an undo is followed by ConfirmationDismissed as well.
            snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar?>() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    pushEvent(Event.ConfirmationDismissed)
                }
            })
            snackbar.setAction(string.undo) {
                pushEvent(Event.UndoChannelAdded(confirmation.addedChannel))
            }
            snackbar.show()
        }
    }

}
