/*
 * Builds the header carousel for an enabled header state. It decides whether the subscribe page
 * and the leaderboard pages appear, wraps each in a recycler item and replaces the adapter's items
 * with the result. Every item gets the shared event dispatcher, so clicks inside them come out
 * through this binder's event stream.
 */
package tv.twitch.android.shared.leaderboards.header

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerViewAdapterWrapper
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.IEventDispatcher
import tv.twitch.android.shared.leaderboards.repository.LeaderboardsDataState

class LeaderboardsHeaderAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    private val adapter: TwitchAdapter,
    private val dataBinder: LeaderboardsHeaderDataBinder,
    private val eventDispatcher: EventDispatcher<LeaderboardsHeaderViewDelegate.Event>
) : IEventDispatcher<LeaderboardsHeaderViewDelegate.Event> by eventDispatcher {
    val adapterWrapper = RecyclerViewAdapterWrapper(adapter)

    fun setLeaderboardHeaderItems(state: LeaderboardsHeaderPresenter.State.Enabled) {
        val recyclerItems = mutableListOf<RecyclerAdapterItem>()
        // Leaderboards show only when data has loaded, the channel has leaderboards enabled and
        // the configuration does not hide the leaderboards page; any other data state counts as
        // hidden.
        val shouldDisplayLeaderboards = state.dataState.let {
            it is LeaderboardsDataState.Loaded && it.leaderboardsSettings.isLeaderboardEnabled && !state.leaderboardHeaderConfiguration.shouldHideLeaderboardsPage
        }

        // The subscribe page is the fallback when leaderboards are hidden. If its UI model is
        // null, nothing is added here, so the final list can be empty.
        if (state.leaderboardHeaderConfiguration.shouldDisplaySubscribeHeaderPageUiModel || !shouldDisplayLeaderboards) {
            state.leaderboardHeaderConfiguration.followSubscribeHeaderPageUiModel?.let {
                recyclerItems.add(
                    SubsHeaderRecyclerItem(
                        activity,
                        it,
                        state.shouldDisplayExtensionButton,
                        eventDispatcher
                    )
                )
            }
        }

        // The Loaded check repeats what shouldDisplayLeaderboards already implies, and it lets
        // enabledLeaderboardTypes be read. One page is added per enabled type, in that list's
        // order.
        if (shouldDisplayLeaderboards && state.dataState is LeaderboardsDataState.Loaded) {
            recyclerItems.addAll(
                state.dataState.enabledLeaderboardTypes.map {
                    LeaderboardsHeaderRecyclerItem(
                        context = activity,
                        viewModel = LeaderboardsHeaderItemViewModel(it, state.dataState),
                        shouldShowCondensedLayout = state.shouldShowCondensedLayout,
                        dataBinder = dataBinder,
                        eventDispatcher = eventDispatcher
                    )
                }
            )
        }

        adapter.setAdapterItems(recyclerItems)
    }
}
