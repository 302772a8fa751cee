/*
 * Combines a header presenter, a pager presenter and a leaderboards data source into one
 * leaderboards feature. All three are registered as sub-presenters, so they follow this
 * presenter's lifecycle. Events from the header and the pager are merged into a single handler.
 * Some events are handled internally: opening the pager, or updating the header's active
 * leaderboard. Others become outward ILeaderboardsPresenter events, which are pushed to a
 * dispatcher that observeLeaderboardEvents exposes. The attach methods pass the containers to the
 * matching sub-presenter, and both hide and picture-in-picture simply close the pager.
 */
package tv.twitch.android.shared.leaderboards

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.leaderboard.LeaderboardType
import tv.twitch.android.shared.leaderboards.header.LeaderboardsHeaderPresenter
import tv.twitch.android.shared.leaderboards.model.LeaderboardsChatViewContainers
import tv.twitch.android.shared.leaderboards.pager.LeaderboardsPagerDisplay
import tv.twitch.android.shared.leaderboards.pager.LeaderboardsPagerPresenter
import tv.twitch.android.shared.leaderboards.repository.LeaderboardsDataSource

class LeaderboardsPresenter @Inject constructor(
    dataSource: LeaderboardsDataSource,
    private val leaderboardsHeaderPresenter: LeaderboardsHeaderPresenter,
    private val leaderboardsPagerPresenter: LeaderboardsPagerPresenter
) : RxPresenter<PresenterState, BaseViewDelegate>(), ILeaderboardsPresenter {

    /**
     * Holds only the outward events. Internal view events never reach subscribers of
     * observeLeaderboardEvents.
     */
    private val leaderboardsEventDispatcher = EventDispatcher<ILeaderboardsPresenter.Event>()

    init {
        registerSubPresentersForLifecycleEvents(
            dataSource,
            leaderboardsHeaderPresenter,
            leaderboardsPagerPresenter
        )

        // Both sources are handled by the single handler below.
        val headerAndPagerEvents = leaderboardsHeaderPresenter
            .observeHeaderEvents()
            .mergeWith(leaderboardsPagerPresenter.observePagerEvents())

        // Here, a request for detailed rankings opens the pager at the selected type, and an
        // active-leaderboard update goes to the header. Contribution clicks and username clicks
        // are translated and dispatched outward.
        directSubscribe(headerAndPagerEvents) { event ->
            when (event) {
                is LeaderboardsViewEvent.DetailedRankingsRequested -> leaderboardsPagerPresenter.showPager(event.selectedType)
                is LeaderboardsViewEvent.MakeContributionClicked -> leaderboardsEventDispatcher.pushEvent(
                    when (event.type) {
                        // This when is used as an expression, so it must cover every
                        // LeaderboardType; a new type needs a branch here. Only gift subs carry
                        // the button text.
                        LeaderboardType.SUB_GIFT -> ILeaderboardsPresenter.Event.GiftSubFlowRequested(event.buttonText)
                        LeaderboardType.CHEER -> ILeaderboardsPresenter.Event.SendBitsFlowRequested
                    }
                )
                is LeaderboardsViewEvent.ActiveLeaderboardUpdated -> leaderboardsHeaderPresenter.updateActiveLeaderboard(event.type)
                is LeaderboardsViewEvent.UsernameClicked -> leaderboardsEventDispatcher.pushEvent(ILeaderboardsPresenter.Event.UsernameClicked(event.username))
            }
        }
    }

    override fun attachLeaderboardsHeaderContainer(containers: LeaderboardsChatViewContainers) {
        // Only the header container is taken from the containers object and handed to the header
        // presenter.
        leaderboardsHeaderPresenter.attachLeaderboardsHeaderContainer(containers.leaderboardsHeaderContainer)
    }

    override fun attachLeaderboardPagerDisplayer(pagerDisplay: LeaderboardsPagerDisplay) {
        leaderboardsPagerPresenter.attachLeaderboardsPagerDisplayer(pagerDisplay)
    }

    override fun observeLeaderboardEvents(): Flowable<ILeaderboardsPresenter.Event> {
        return leaderboardsEventDispatcher.eventObserver()
    }

    /**
     * Entering picture-in-picture has the same effect as hide: the pager is closed, and the header
     * is left unchanged.
     */
    override fun onPictureInPictureModeRequested() {
        leaderboardsPagerPresenter.hidePager()
    }

    override fun hide() {
        leaderboardsPagerPresenter.hidePager()
    }
}
