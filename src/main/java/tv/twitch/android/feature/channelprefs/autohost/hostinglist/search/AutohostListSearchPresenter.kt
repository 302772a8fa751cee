/*
 * Drives a searchable dialog for adding channels to the signed-in user's autohost list, showing
 * recommended channels until a query is typed and search results after. View events become API
 * calls, and their outcomes are pushed as Update events into a StateUpdater. The StateUpdater
 * reduces each Update through updatePresenterState into a State, and onPresenterStateChanged then
 * renders that State on the view delegate. Every State variant carries the same SearchInfo, so the
 * hosting list, recommendations, pending operations and confirmation survive moves between
 * screens. Recommendations start loading at construction, while view events and queries are only
 * observed once attach is called.
 */
package tv.twitch.android.feature.channelprefs.autohost.hostinglist.search

import dagger.Lazy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.channelprefs.autohost.AutohostingTracker
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.AutohostItemViewModel
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.AutohostListProvider
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.AutohostListUpdater
import tv.twitch.android.shared.autohost.pub.AutohostChannelModel
import tv.twitch.android.shared.autohost.pub.AutohostSettingsApi
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.async

class AutohostListSearchPresenter @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val autohostSettingsApi: AutohostSettingsApi,
    autohostListProvider: AutohostListProvider,
    private val autohostListUpdater: AutohostListUpdater,
    private val autohostingTracker: AutohostingTracker,
    private val toastUtil: Lazy<ToastUtil>,
    private val dialogDismissDelegate: DialogDismissDelegate,
) : RxPresenter<AutohostListSearchPresenter.State, AutohostListSearchViewDelegate>() {

    /**
     * Starts in Loading with empty lists, no pending operations and no confirmation, and reduces
     * each pushed Update through updatePresenterState.
     */
    private val stateUpdater = object :
        StateUpdater<State, Update>(State.Loading(SearchInfo(emptyList(), emptyList(), emptyMap(), Confirmation.NoConfirmation))) {
        override fun processStateUpdate(
            currentState: State,
            updateEvent: Update,
        ): State = updatePresenterState(currentState, updateEvent)
    }

    init {
        registerStateUpdater(stateUpdater)
        // Each new state, paired with the current delegate, is converted and rendered, so every
        // reduced Update redraws the view.
        directSubscribe(viewAndStateObserver(), onNext = { (delegate, state) ->
            onPresenterStateChanged(delegate, state)
        })
        // Runs after an Update is reduced; only a successful add or undo has a side effect,
        // handing the hosting list returned by the server to autohostListUpdater.
        directSubscribe(stateUpdater.sideEffectObserver, onNext = { (_, _, event) ->
            when (event) {
                is Update.ChannelAdded -> {
                    autohostListUpdater.updateHostingList(event.updatedHostingList)
                }
                is Update.ChannelAddUndone -> {
                    autohostListUpdater.updateHostingList(event.updatedHostingList)
                }
                is Update.AutohostListUpdateFailed,
                Update.SearchQueryCleared,
                Update.ConfirmationDismissed,
                is Update.AutohostListUpdatePending,
                is Update.CachedAutohostListLoaded,
                is Update.RecommendedChannelsLoaded,
                -> {
                    // No side effects to handle here
                }
                is Update.SearchResultsUpdated -> { }
            }
        })
        // Every emitted hosting list replaces currentHostingList, which convertToViewModels uses
        // to mark channels as already added.
        directSubscribe(autohostListProvider.hostingListObserver(), onNext = {
            stateUpdater.pushStateUpdate(Update.CachedAutohostListLoaded(it))
        })

        // start loading these now in the background
        fetchHostRecommendations()
    }

    /**
     * Query text events are removed from the general stream here and handled only by the debounced
     * search pipeline.
     */
    override fun attach(viewDelegate: AutohostListSearchViewDelegate) {
        super.attach(viewDelegate)
        directSubscribe(
            viewDelegate.eventObserver()
                .filter { it !is AutohostListSearchViewDelegate.Event.QueryStringUpdated },
            onNext = { onViewEventReceived(it) },
        )

        // query updates are observed separately so they can be debounced
        observeQueryStringUpdates(viewDelegate)
    }

    /**
     * The recommendations result moves the screen out of Loading; no error handler is passed here.
     */
    private fun fetchHostRecommendations() {
        asyncSubscribe(autohostSettingsApi.getHostRecommendations()) {
            stateUpdater.pushStateUpdate(Update.RecommendedChannelsLoaded(it))
        }
    }

    /**
     * switchMapSingle drops the previous query's pending search when a new query arrives, so an
     * older, slower response can never overwrite results for newer text.
     */
    private fun Flowable<AutohostListSearchViewDelegate.Event.QueryStringUpdated>.toChannelList(): Flowable<List<AutohostChannelModel>> {
        return switchMapSingle {
            // An empty query pushes SearchQueryCleared and returns a Single that never emits, so
            // no SearchResultsUpdated follows; the next query disposes it.
            if (it.query.isEmpty()) {
                // treat an empty string as a 'cleared' query text box, so nothing for the endpoint to return
                stateUpdater.pushStateUpdate(Update.SearchQueryCleared)
                Single.never()
            } else {
                autohostSettingsApi.searchUsersToHost(it.query)
                    .doOnError {
                        // On a failed search the toast is shown and an empty list is returned
                        // instead, which keeps the query stream alive and renders as NoResults.
                        toastUtil.get().showToast(R.string.network_error)
                    }
                    .onErrorReturnItem(emptyList())
            }
        }
    }

    private fun observeQueryStringUpdates(delegate: AutohostListSearchViewDelegate) {
        // With the 300 ms debounce, typing "a", "ab", "abc" with gaps under 300 ms sends a single
        // search for "abc".
        asyncSubscribe(
            delegate.eventObserver()
                .ofType(AutohostListSearchViewDelegate.Event.QueryStringUpdated::class.java)
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .toChannelList(),
            onNext = {
                stateUpdater.pushStateUpdate(Update.SearchResultsUpdated(it))
            },
        )
    }

    private fun onViewEventReceived(event: AutohostListSearchViewDelegate.Event) {
        when (event) {
            // Should not get here (filtered out above)
            is AutohostListSearchViewDelegate.Event.QueryStringUpdated -> { }
            is AutohostListSearchViewDelegate.Event.ChannelAdded -> {
                // Tracked when the add is requested, before the API call and whatever its outcome.
                autohostingTracker.trackChannelAddedToHostingList()

                // make the API request
                directSubscribe(autohostSettingsApi.addAutohostChannels(
                    accountManager.userId.toString(),
                    listOf(event.addedChannel.userId),
                ).async().doOnSubscribe {
                    // Marks the channel as pending when the request is subscribed, so its row
                    // renders as pending until success or failure removes the entry.
                    stateUpdater.pushStateUpdate(Update.AutohostListUpdatePending(event.addedChannel))
                }, onSuccess = {
                    stateUpdater.pushStateUpdate(Update.ChannelAdded(
                        channel = event.addedChannel,
                        updatedHostingList = it,
                    ))
                }, onError = {
                    onAutohostListUpdateFailed(event.addedChannel)
                })
            }
            is AutohostListSearchViewDelegate.Event.UndoChannelAdded -> {
                // Undo removes the channel server-side; success stores the returned hosting list
                // and clears the confirmation.
                directSubscribe(autohostSettingsApi.removeAutohostChannels(
                    accountManager.userId.toString(),
                    listOf(event.addedChannel.userId),
                ).async().doOnSubscribe {
                    stateUpdater.pushStateUpdate(Update.AutohostListUpdatePending(event.addedChannel))
                }, onSuccess = {
                    stateUpdater.pushStateUpdate(Update.ChannelAddUndone(
                        channel = event.addedChannel,
                        updatedHostingList = it,
                    ))
                }, onError = {
                    onAutohostListUpdateFailed(event.addedChannel)
                })
            }
            is AutohostListSearchViewDelegate.Event.ConfirmationDismissed -> {
                // Only clears the confirmation; the current screen variant and lists stay as they
                // are.
                stateUpdater.pushStateUpdate(Update.ConfirmationDismissed)
            }
            is AutohostListSearchViewDelegate.Event.SearchDismissed -> {
                // Closing the dialog is delegated; no state update is pushed.
                dialogDismissDelegate.dismiss()
            }
        }
    }

    /**
     * Clears the channel's pending mark without touching currentHostingList, so the row falls back
     * to its prior added or to-add look, then shows a network error toast.
     */
    private fun onAutohostListUpdateFailed(channel: AutohostChannelModel) {
        stateUpdater.pushStateUpdate(Update.AutohostListUpdateFailed(channel))
        toastUtil.get().showToast(R.string.network_error)
    }

    /**
     * Pure reducer: most updates keep the current variant through copyTo and change only
     * SearchInfo, while search results and a cleared query choose the variant themselves.
     */
    private fun updatePresenterState(
        state: State,
        update: Update,
    ): State = when (update) {
        is Update.CachedAutohostListLoaded -> {
            state.copyTo(state.searchInfo.copy(
                currentHostingList = update.hostingList
            ))
        }
        is Update.RecommendedChannelsLoaded -> {
            // if still loading, we have recommendations available to present; otherwise
            // keep the current screen and just store them
            val newInfo = state.searchInfo.copy(
                recommendedChannels = update.recommendedChannels
            )
            // Only Loading moves to EmptyState here; if results are already shown, the
            // recommendations are stored and appear once the query is cleared.
            if (state is State.Loading) State.EmptyState(newInfo) else state.copyTo(newInfo)
        }
        is Update.SearchResultsUpdated -> {
            // An empty list, including the one substituted after a search error, shows NoResults.
            if (update.results.isEmpty()) {
                State.NoResults(state.searchInfo)
            } else {
                State.QueryResults(state.searchInfo, update.results)
            }
        }
        is Update.AutohostListUpdatePending -> {
            // toMutableMap builds a new map, so the previous state's SearchInfo is left
            // unmodified; keying by userId means a second operation on the same channel replaces
            // its entry.
            val newPending = state.searchInfo.channelsPendingOperation.toMutableMap()
            newPending[update.channel.userId] = update.channel
            state.copyTo(state.searchInfo.copy(
                channelsPendingOperation = newPending
            ))
        }
        is Update.ChannelAdded -> {
            // The pending mark is removed and the added channel becomes the confirmation, which
            // lets the view offer an undo for it.
            val newPending = state.searchInfo.channelsPendingOperation.toMutableMap()
            newPending.remove(update.channel.userId)
            state.copyTo(state.searchInfo.copy(
                currentHostingList = update.updatedHostingList,
                channelsPendingOperation = newPending,
                confirmation = Confirmation.ChannelAddedConfirmation(update.channel)
            ))
        }
        is Update.ChannelAddUndone -> {
            val newPending = state.searchInfo.channelsPendingOperation.toMutableMap()
            newPending.remove(update.channel.userId)
            state.copyTo(state.searchInfo.copy(
                currentHostingList = update.updatedHostingList,
                channelsPendingOperation = newPending,
                confirmation = Confirmation.NoConfirmation
            ))
        }
        is Update.AutohostListUpdateFailed -> {
            // Only the pending entry is removed; hosting list and confirmation are untouched.
            val newPending = state.searchInfo.channelsPendingOperation.toMutableMap()
            newPending.remove(update.channel.userId)
            state.copyTo(state.searchInfo.copy(
                channelsPendingOperation = newPending
            ))
        }
        is Update.SearchQueryCleared -> {
            // clear any previous search results but don't clear the recommended channels
            State.EmptyState(state.searchInfo)
        }
        is Update.ConfirmationDismissed -> {
            state.copyTo(state.searchInfo.copy(
                confirmation = Confirmation.NoConfirmation,
            ))
        }
    }

    /**
     * Loading renders without data; every other variant passes the current confirmation to the
     * view.
     */
    private fun onPresenterStateChanged(delegate: AutohostListSearchViewDelegate, state: State) {
        val delegateState = when (state) {
            is State.Loading -> AutohostListSearchViewDelegate.State.Loading
            is State.NoResults -> AutohostListSearchViewDelegate.State.NoResults(state.searchInfo.confirmation)
            is State.EmptyState -> {
                // Recommendations are shown with the same pending and added marking as search
                // results.
                AutohostListSearchViewDelegate.State.Recommendations(
                    convertToViewModels(state.searchInfo.recommendedChannels, state.searchInfo),
                    state.searchInfo.confirmation
                )
            }
            is State.QueryResults -> {
                AutohostListSearchViewDelegate.State.SearchResults(
                    convertToViewModels(state.results, state.searchInfo),
                    state.searchInfo.confirmation,
                )
            }
        }
        delegate.render(delegateState)
    }

    private fun convertToViewModels(
        list: List<AutohostChannelModel>,
        searchInfo: SearchInfo,
    ): List<AutohostItemViewModel> {
        // Checks are ordered: pending wins over added, so a hosted channel with an undo in flight
        // renders as pending, not added.
        return list.map { channel ->
            when {
                // is this channel currently pending an operation?
                searchInfo.channelsPendingOperation[channel.userId] != null -> AutohostItemViewModel.AutohostChannelStatePending(channel)
                // is this channel currently in our hosting list?
                searchInfo.currentHostingList.any { channel.userId == it.userId } -> AutohostItemViewModel.AutohostChannelAdded(channel)
                else -> AutohostItemViewModel.AutohostChannelToAdd(channel)
            }
        }
    }

    companion object {}

    /**
     * Shared data carried by every State; channelsPendingOperation is keyed by userId and holds
     * channels with an add or undo request in flight.
     */
    data class SearchInfo(
        val recommendedChannels: List<AutohostChannelModel>,
        val currentHostingList: List<AutohostChannelModel>,
        val channelsPendingOperation: Map<String, AutohostChannelModel>,
        val confirmation: Confirmation,
    )

    /**
     * At most one confirmation exists at a time; a newer add replaces the earlier one.
     */
    sealed class Confirmation {
        data class ChannelAddedConfirmation(val addedChannel: AutohostChannelModel) : Confirmation()
        object NoConfirmation : Confirmation()
    }

    /**
     * Events reduced by updatePresenterState; ChannelAdded and ChannelAddUndone also carry the
     * server's hosting list for the side-effect observer.
     */
    sealed class Update : StateUpdateEvent {
        data class CachedAutohostListLoaded(val hostingList: List<AutohostChannelModel>) : Update()
        data class SearchResultsUpdated(val results: List<AutohostChannelModel>) : Update()
        data class RecommendedChannelsLoaded(val recommendedChannels: List<AutohostChannelModel>) : Update()
        object SearchQueryCleared : Update()
        data class ChannelAdded(val channel: AutohostChannelModel, val updatedHostingList: List<AutohostChannelModel>) : Update()
        data class ChannelAddUndone(val channel: AutohostChannelModel, val updatedHostingList: List<AutohostChannelModel>) : Update()
        data class AutohostListUpdatePending(val channel: AutohostChannelModel) : Update()
        data class AutohostListUpdateFailed(val channel: AutohostChannelModel) : Update()
        object ConfirmationDismissed : Update()
    }

    /**
     * The variant selects which list is rendered; only QueryResults holds its own result list.
     */
    sealed class State : PresenterState {
        abstract val searchInfo: SearchInfo

        data class Loading(override val searchInfo: SearchInfo) : State()
        data class EmptyState(override val searchInfo: SearchInfo) : State()
        data class NoResults(override val searchInfo: SearchInfo) : State()
        data class QueryResults(override val searchInfo: SearchInfo, val results: List<AutohostChannelModel>) : State()

        /**
         * Keeps the current variant, and for QueryResults its results, while swapping in the new
         * SearchInfo, so SearchInfo-only updates never change the screen.
         */
        fun copyTo(searchInfo: SearchInfo): State {
            return when (this) {
                is Loading -> Loading(searchInfo)
                is EmptyState -> EmptyState(searchInfo)
                is NoResults -> NoResults(searchInfo)
                is QueryResults -> QueryResults(searchInfo, results)
            }
        }
    }
}
