/*
 * Turns the leaderboard data stream into list states for one leaderboard type. A data subscription
 * maps each data state to either Empty or Loaded, building ranking view models and podium badges
 * for this type. A second subscription pairs the view with the latest state, fills the adapter
 * through the binder when the state is Loaded, and renders the matching list state. Events from
 * the binder are exposed to callers as a Flowable.
 */
package tv.twitch.android.shared.leaderboards.pager

import io.reactivex.Flowable
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.models.leaderboard.LeaderboardTimePeriod
import tv.twitch.android.models.leaderboard.LeaderboardType
import tv.twitch.android.models.leaderboard.badge.LeaderboardPodiumBadges
import tv.twitch.android.shared.leaderboards.LeaderboardsViewModelMapper
import tv.twitch.android.shared.leaderboards.model.LeaderboardRankingViewModel
import tv.twitch.android.shared.leaderboards.repository.LeaderboardsDataSource
import tv.twitch.android.shared.leaderboards.repository.LeaderboardsDataState
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewState

class LeaderboardsDetailedPresenter(dataSource: LeaderboardsDataSource,
                                    val leaderboardType: LeaderboardType,
                                    private val adapterBinder: LeaderboardsDetailedAdapterBinder,
                                    private val viewModelMapper: LeaderboardsViewModelMapper)
    : RxPresenter<LeaderboardsDetailedPresenter.State, ContentListViewDelegate>() {

    override fun attach(viewDelegate: ContentListViewDelegate) {
        super.attach(viewDelegate)
        // The view receives the binder's adapter, the same adapter that bind fills with rows.
        viewDelegate.setAdapter(adapterBinder.adapter)
    }

    sealed class State : PresenterState {
        object Empty : State()
        data class Loaded(val rankings: List<LeaderboardRankingViewModel>,
                          val podiumBadges: LeaderboardPodiumBadges,
                          val timePeriod: LeaderboardTimePeriod)
            : State()
    }

    init {
        directSubscribe(dataSource.observeLeaderboardsState()) { dataState ->
            when (dataState) {
                // Init, Loading and Error all produce the same Empty state, so the view does not
                // tell them apart.
                LeaderboardsDataState.Init, is LeaderboardsDataState.Loading, is LeaderboardsDataState.Error -> pushState(State.Empty)
                is LeaderboardsDataState.Loaded -> {
                    // Both the rankings and the podium badges are chosen by this presenter's
                    // leaderboard type, using the same badge set.
                    val rankings = viewModelMapper.channelLeaderboardsToViewModels(leaderboardType, dataState.channelLeaderboards, dataState.leaderboardBadgeSet)
                    val podiumBadges = dataState.leaderboardBadgeSet.getPodiumBadgesForType(leaderboardType)
                    pushState(State.Loaded(rankings, podiumBadges, dataState.leaderboardsSettings.timePeriod))
                }
            }
        }

        directSubscribe(viewAndStateObserver()) { (viewDelegate, viewState) ->
            val listState = when (viewState) {
                State.Empty -> ListViewState.Empty
                is State.Loaded -> {
                    // Binding happens only for Loaded. On Empty the adapter keeps whatever items
                    // it last held, and only the list state changes.
                    adapterBinder.bind(viewState.rankings, viewState.podiumBadges, viewState.timePeriod)
                    ListViewState.Loaded
                }
            }
            viewDelegate.render(listState)
        }
    }

    /**
     * These are the binder's events, which include username clicks carrying a user id and a
     * username.
     */
    fun observeLeaderboardDetailEvents(): Flowable<LeaderboardsDetailedAdapterBinder.Event> = adapterBinder.eventObserver()
}
