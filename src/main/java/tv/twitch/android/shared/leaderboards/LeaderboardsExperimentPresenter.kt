/*
 * Chooses one leaderboards implementation when it is constructed and forwards every interface call
 * to it. If the webview source experiment is active, the webview presenter is used; otherwise the
 * native presenter is used. Because both arrive as Providers, only the chosen one is ever created
 * through get. The choice is fixed for the life of this object, and the chosen presenter is
 * registered to receive this presenter's lifecycle events.
 */
package tv.twitch.android.shared.leaderboards

import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.provider.experiments.helpers.LeaderboardsWebViewSourceExperiment
import tv.twitch.android.shared.leaderboards.model.LeaderboardsChatViewContainers
import tv.twitch.android.shared.leaderboards.pager.LeaderboardsPagerDisplay
import tv.twitch.android.shared.leaderboards.webview.LeaderboardsWebViewPresenter

class LeaderboardsExperimentPresenter @Inject constructor(
    leaderboardsWebViewExperiment: LeaderboardsWebViewSourceExperiment,
    leaderboardsPresenter: Provider<LeaderboardsPresenter>,
    leaderboardsWebViewPresenter: Provider<LeaderboardsWebViewPresenter>
) : BasePresenter(), ILeaderboardsPresenter {

    /**
     * The experiment is read only once, here. A later change to isActive does not switch
     * implementations for this instance.
     */
    private val presenter: ILeaderboardsPresenter = if (leaderboardsWebViewExperiment.isActive) {
        leaderboardsWebViewPresenter.get()
    } else {
        leaderboardsPresenter.get()
    }

    init {
        // The cast requires the chosen implementation to be LifecycleAware; if it is not,
        // construction throws a ClassCastException.
        registerInternalObjectForLifecycleEvents(presenter as LifecycleAware)
    }

    override fun attachLeaderboardsHeaderContainer(containers: LeaderboardsChatViewContainers) {
        presenter.attachLeaderboardsHeaderContainer(containers)
    }

    override fun attachLeaderboardPagerDisplayer(pagerDisplay: LeaderboardsPagerDisplay) {
        presenter.attachLeaderboardPagerDisplayer(pagerDisplay)
    }

    override fun observeLeaderboardEvents(): Flowable<ILeaderboardsPresenter.Event> {
        return presenter.observeLeaderboardEvents()
    }

    override fun onPictureInPictureModeRequested() {
        presenter.onPictureInPictureModeRequested()
    }

    override fun hide() {
        presenter.hide()
    }
}
