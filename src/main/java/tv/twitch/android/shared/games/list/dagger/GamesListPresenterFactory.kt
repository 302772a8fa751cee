/*
 * Gathers the presenter's dependencies from the graph and builds a new GamesListPresenter on each
 * create call, passing forceGridOnPhones through. The fetcher, adapter binder, tracker and
 * impression tracker come as Providers and are resolved inside create. The router, experience,
 * sort method provider, availability tracker and the nullable play arg bundle are held once and
 * passed to every presenter as they are.
 */
package tv.twitch.android.shared.games.list.dagger

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.routing.routers.CategoryRouter
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.games.list.GamesListPresenter
import tv.twitch.android.shared.games.list.GamesListTracker
import tv.twitch.android.shared.games.list.IGamesListAdapterBinder
import tv.twitch.android.shared.games.list.IGamesListFetcher

/**
 * Makes a categories list presenter, as a grid on phones or not, with the screen's dependencies.
 */
class GamesListPresenterFactory @Inject constructor(
    private val activity: FragmentActivity,
    private val gamesListFetcher: Provider<IGamesListFetcher>,
    private val gamesListAdapterBinder: Provider<IGamesListAdapterBinder>,
    private val tracker: Provider<GamesListTracker>,
    private val categoryRouter: CategoryRouter,
    private val impressionTracker: Provider<ImpressionTracker>,
    private val videoPlayArgBundle: VideoPlayArgBundle?,
    private val experience: Experience,
    private val gamesListSortMethodProvider: GamesListSortMethodProvider,
    private val availabilityTracker: AvailabilityTracker
) : GamesListPresenter.Factory {
    /**
     * get() runs per create, so presenters share a fetcher or binder only if those bindings are
     * scoped; with unscoped bindings each presenter gets its own, and one list's cursor and rows
     * stay apart from another's.
     */
    override fun create(forceGridOnPhones: Boolean): GamesListPresenter = GamesListPresenter(
        activity,
        gamesListFetcher.get(),
        gamesListAdapterBinder.get(),
        tracker.get(),
        categoryRouter,
        impressionTracker.get(),
        videoPlayArgBundle,
        experience,
        gamesListSortMethodProvider,
        forceGridOnPhones,
        availabilityTracker
    )
}
