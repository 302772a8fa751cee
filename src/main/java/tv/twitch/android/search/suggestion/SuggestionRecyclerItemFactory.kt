/*
 * Turns each SuggestedContentRecyclerModel subtype into its own row class. Each row is given the
 * injected Context and a dispatcher typed to that row's event kind. Each method is one constructor
 * call that returns the row as a plain RecyclerAdapterItem, so rows of different kinds can share
 * one list. Because the dispatcher parameter is typed, a row can only emit into the event stream
 * meant for its kind.
 */
package tv.twitch.android.search.suggestion

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.search.ui.suggestion.DirectToChannelEvent
import tv.twitch.android.search.ui.suggestion.DirectToChannelRecyclerItem
import tv.twitch.android.search.ui.suggestion.SuggestedCategoryEvent
import tv.twitch.android.search.ui.suggestion.SuggestedCategoryRecyclerItem
import tv.twitch.android.search.ui.suggestion.SuggestedChannelEvent
import tv.twitch.android.search.ui.suggestion.SuggestedChannelRecyclerItem
import tv.twitch.android.search.ui.suggestion.SuggestedPastQueryEvent
import tv.twitch.android.search.ui.suggestion.SuggestedPastQueryRecyclerItem
import tv.twitch.android.search.ui.suggestion.SuggestedSearchEvent
import tv.twitch.android.search.ui.suggestion.SuggestedSearchRecyclerItem

/**
 * Builds the suggestion list's rows, one kind a suggestion model.
 */
class SuggestionRecyclerItemFactory @Inject constructor(private val context: Context) {
    /**
     * Rows built here emit SuggestedSearchEvent, and SearchSuggestionPresenter confirms their
     * clicks as QUERY.
     */
    fun createSuggestedQueryRecyclerItem(
        model: SuggestedContentRecyclerModel.Query,
        eventDispatcher: EventDispatcher<SuggestedSearchEvent>
    ): RecyclerAdapterItem = SuggestedSearchRecyclerItem(context, model, eventDispatcher)

    /**
     * A past-query row sends both its click and its delete click through this one dispatcher, and
     * the presenter tells them apart by event subtype.
     */
    fun createSuggestedPastQueryRecyclerItem(
        model: SuggestedContentRecyclerModel.PastQuery,
        eventDispatcher: EventDispatcher<SuggestedPastQueryEvent>
    ): RecyclerAdapterItem = SuggestedPastQueryRecyclerItem(context, model, eventDispatcher)

    fun createSuggestedCategoryRecyclerItem(
        model: SuggestedContentRecyclerModel.Category,
        eventDispatcher: EventDispatcher<SuggestedCategoryEvent>
    ): RecyclerAdapterItem = SuggestedCategoryRecyclerItem(context, model, eventDispatcher)

    fun createSuggestedChannelRecyclerItem(
        model: SuggestedContentRecyclerModel.Channel,
        eventDispatcher: EventDispatcher<SuggestedChannelEvent>
    ): RecyclerAdapterItem = SuggestedChannelRecyclerItem(context, model, eventDispatcher)

    /**
     * The go-to-channel row has its own model and event type, separate from the suggested channel
     * row's, so the two are confirmed as different SuggestionTypes.
     */
    fun createDirectToChannelRecyclerItem(
        model: SuggestedContentRecyclerModel.DirectToChannel,
        eventDispatcher: EventDispatcher<DirectToChannelEvent>
    ): RecyclerAdapterItem = DirectToChannelRecyclerItem(context, model, eventDispatcher)
}
