/*
 * Runs the onboarding step where the user picks games to follow. It loads a first page of games,
 * fetches more on scroll, and switches to category search while the query is non-blank. Picks are
 * kept in `selectedGames` across reloads and searches, and `isSelected` is set on each item before
 * it is bound. `attachViewDelegates` must run before anything shows on screen: the view delegate
 * is nullable, so view updates before that call do nothing. Pressing the navigation button follows
 * the picks and then opens either a preview theatre or discovery.
 */
package tv.twitch.android.feature.onboarding.game

import android.content.pm.ActivityInfo
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import io.reactivex.Maybe
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.feature.onboarding.skippable.SkippableOnboardingOfflineViewDelegate
import tv.twitch.android.feature.onboarding.skippable.SkippableOnboardingPresenter
import tv.twitch.android.models.onboarding.OnboardingGameWrapper
import tv.twitch.android.routing.routers.DiscoveryRouter
import tv.twitch.android.routing.routers.OnboardingRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.shared.follow.button.FollowsManager
import tv.twitch.android.shared.onboarding.OnboardingManager
import tv.twitch.android.shared.onboarding.OnboardingTracker
import tv.twitch.android.shared.search.fetchers.CategorySearchFetcher
import tv.twitch.android.shared.search.pub.model.CategoriesSectionSearchPayload

class OnboardingGamesPresenter @Inject constructor(
    private val activity: FragmentActivity,
    internal val gamesAdapterBinder: OnboardingGamesAdapterBinder,
    private val selectedGamesAdapterBinder: OnboardingSelectedGamesAdapterBinder,
    private val gamesFetcher: OnboardingGamesProvider,
    private val categorySearchFetcher: CategorySearchFetcher,
    private val onboardingTracker: OnboardingTracker,
    private val onboardingManager: OnboardingManager,
    private val experienceHelper: Experience.Helper,
    private val skippableOnboardingPresenter: SkippableOnboardingPresenter,
    private val followsManager: FollowsManager,
    private val discoveryRouter: DiscoveryRouter,
    private val onboardingRouter: OnboardingRouter,
    private val theatreRouter: TheatreRouter,
    private val backPressManager: BackPressManager
) : BasePresenter() {

    private var onboardingGamesViewDelegate: OnboardingGamesViewDelegate? = null
    /**
     * Makes `startOnboarding` fire once per presenter instance, even though `onActive` can run
     * many times.
     */
    private var onboardingStarted: Boolean = false

    /**
     * Keyed by game id, so selecting a game is a toggle and duplicates can't occur. `mutableMapOf`
     * keeps insertion order, so the selected strip shows games in the order they were picked.
     */
    private val selectedGames = mutableMapOf<Long, OnboardingGameWrapper>()

    /**
     * Toggles a game on each tap. The "games selected" state goes false only when the last pick is
     * removed. For example, picking A then B gives a count of 2, and tapping A again gives 1 with
     * the state still true.
     */
    private val mOnboardingGameClickListener = object : OnboardingGameClickListener {
        override fun onGameClick(gameModel: OnboardingGameWrapper, position: Int) {
            if (selectedGames.containsKey(gameModel.id)) {
                selectedGames.remove(gameModel.id)
                selectedGamesAdapterBinder.bindGames(selectedGames.values)
                if (selectedGames.isEmpty()) {
                    onboardingGamesViewDelegate?.setAreGamesSelected(false)
                }
            } else {
                selectedGames[gameModel.id] = gameModel
                selectedGamesAdapterBinder.bindGames(selectedGames.values)
                onboardingGamesViewDelegate?.setAreGamesSelected(true)
            }
            onboardingGamesViewDelegate?.setFollowCount(selectedGames.size)
            onboardingTracker.gameSelect(gameModel, position)
        }
    }

    private val mQueryTextListener = object : SearchView.OnQueryTextListener {

        override fun onQueryTextSubmit(query: String): Boolean {
            onboardingGamesViewDelegate?.hideSearchKeyboard()
            search(query)
            return true
        }

        override fun onQueryTextChange(newText: String): Boolean {
            search(newText)
            return true
        }

        // Runs on every keystroke as well as on submit. A blank query clears the grid and reloads
        // the first page of games. Any other text starts a new search that replaces the grid,
        // because its clear flag is true.
        private fun search(query: String) {
            if (query.isBlank()) {
                gamesAdapterBinder.clear()
                execute(gamesFetcher.fetchInitial())
            } else {
                fetchFromSearch(categorySearchFetcher.fetch(query, false), true)
            }
        }
    }

    init {
        registerSubPresenterForLifecycleEvents(skippableOnboardingPresenter)
    }

    override fun onActive() {
        super.onActive()

        if (!onboardingStarted) {
            onboardingTracker.startOnboarding()
            onboardingStarted = true
        }
        onboardingTracker.pageview(ONBOARDING_GAMES_FLOW)

        // Checked once so that the spinner and the latency timer start only when nothing is loaded
        // yet. Coming back to this screen keeps the existing list and doesn't fetch again.
        val needsInitialLoad = !gamesFetcher.hasContent()
        onboardingGamesViewDelegate?.let { viewDelegate ->
            if (needsInitialLoad) {
                viewDelegate.gamesViewDelegate.showProgress()
            }

            // Restores the count and the selected state from the map, which outlives a detached
            // view.
            viewDelegate.setFollowCount(selectedGames.size)
            viewDelegate.setAreGamesSelected(selectedGames.isNotEmpty())
        }

        if (needsInitialLoad) {
            onboardingTracker.startOnboardingGamesLoadedLatencyTimer()

            execute(gamesFetcher.fetchInitial())
        }
    }

    override fun onInactive() {
        super.onInactive()

        // Reports how many games were picked when the screen stops being active.
        onboardingTracker.advanceStep(ONBOARDING_GAMES_FLOW, selectedGames.size)
        onboardingGamesViewDelegate?.hideSearchKeyboard()
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        onboardingGamesViewDelegate?.onConfigurationChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the portrait lock set in `attachViewDelegates`.
        experienceHelper.resetOrientation()
    }

    override fun onViewDetached() {
        super.onViewDetached()
        // Pairs with `enableBackPressFor` in `attachViewDelegates`, so back presses stop reaching
        // this presenter once its view is gone.
        backPressManager.disableBackPressFor(this)
    }

    fun attachViewDelegates(viewDelegate: OnboardingGamesViewDelegate, offlineViewDelegate: SkippableOnboardingOfflineViewDelegate) {
        this.onboardingGamesViewDelegate = viewDelegate
        backPressManager.enableBackPressFor(this) {
            onBackPressed()
        }

        skippableOnboardingPresenter.attachViewDelegate(offlineViewDelegate)

        viewDelegate.apply {
            gamesViewDelegate.setAdapter(gamesAdapterBinder.getAdapter())
            selectedGamesViewDelegate.setAdapter(selectedGamesAdapterBinder.getAdapter())

            setNavigationClickListener {
                // Cleared before routing. After this, `onBackPressed` pops onboarding instead of
                // finishing the activity.
                onboardingManager.requiresOnboarding = false
                selectedGames.values.forEach {
                    // Follows each pick without a toast, whichever route is taken below.
                    followsManager.followGame(it.name, it.id, source = null, showFollowToast = false)
                }

                if (selectedGames.isEmpty()) {
                    onboardingTracker.finishOnboarding()
                    onboardingRouter.popOnboarding(activity)
                    discoveryRouter.showDiscover(activity)
                } else {
                    // Passes the picked ids as strings. In this branch `finishOnboarding` isn't
                    // tracked here.
                    theatreRouter.showPreviewTheatre(activity, selectedGames.values.map { it.id.toString() }.toTypedArray())
                }
            }

            setSearchViewListener(mQueryTextListener)
            // If search is active, the next search page is appended without clearing the grid.
            // Otherwise the next page of the games list is fetched.
            gamesViewDelegate.setOnScrollListener onScrollListener@{
                if (onboardingGamesViewDelegate?.isSearchActive() == true) {
                    // Get more search results
                    fetchFromSearch(categorySearchFetcher.fetchMore(false), false)
                    return@onScrollListener
                }

                execute(gamesFetcher.fetchMore())
            }
        }
        experienceHelper.setActivityRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    fun onBackPressed(): Boolean {
        // Always returns true, so the back press is treated as handled. While onboarding is still
        // required, back closes the whole activity.
        if (!onboardingManager.requiresOnboarding) {
            onboardingTracker.finishOnboarding()
            onboardingRouter.popOnboarding(activity)
        } else {
            activity.finish()
        }
        return true
    }

    private fun fetchFromSearch(observable: Maybe<CategoriesSectionSearchPayload>, shouldClearAdapter: Boolean) {
        asyncSubscribe(observable,
            onSuccess = { searchPayload ->
                if (shouldClearAdapter) {
                    gamesAdapterBinder.clear()
                }
                onGamesListLoaded(searchPayload.categories.map { it.gameModel }.map { OnboardingGameWrapper(it) }, !searchPayload.hasNextPage && shouldClearAdapter)
            },
            onError = {
                onGamesListLoadFailed()
            })
    }

    private fun execute(observable: Maybe<List<OnboardingGameWrapper>>) {
        asyncSubscribe(observable, onSuccess = { games ->
            onGamesListLoaded(games, false)
        }, onError = {
            onGamesListLoadFailed()
        })
    }

    internal fun onGamesListLoaded(games: List<OnboardingGameWrapper>, isLastPage: Boolean) {
        onboardingGamesViewDelegate?.gamesViewDelegate?.hideProgress()
        games.forEach {
            // Brings each item's selected flag back from the map, so games picked earlier still
            // show as picked in reloads and search results.
            it.isSelected = selectedGames.containsKey(it.id)
        }
        // Empty results mean "no results" only when a new search's first page is also its last.
        // For example, an empty search page with hasNextPage true still shows the grid. execute
        // always passes false, so non-search fetches never show this state.
        val showNoResults = games.isEmpty() && isLastPage
        onboardingGamesViewDelegate?.gamesViewDelegate?.setNoResultsVisible(showNoResults)
        onboardingGamesViewDelegate?.gamesViewDelegate?.gridView?.visibilityForBoolean(!showNoResults)
        gamesAdapterBinder.bindGames(games, mOnboardingGameClickListener)
        onboardingTracker.endOnboardingGamesLoadedLatencyTimer()
        onboardingTracker.endPageLoadLatency()
    }

    private fun onGamesListLoadFailed() {
        onboardingGamesViewDelegate?.gamesViewDelegate?.hideProgress()

        // The check uses `gamesFetcher`, even for search failures. If it already holds content,
        // the failure is silent and the user stays on the grid.
        if (gamesFetcher.hasContent()) {
            return
        }

        // With nothing loaded, onboarding is abandoned: the timers are cancelled and the user is
        // sent to discovery.
        onboardingRouter.popOnboarding(activity)
        onboardingTracker.cancelOnboardingGamesLoadedLatencyTimer()
        onboardingTracker.cancelPageLoadLatency()
        discoveryRouter.showDiscover(activity)
    }

    /**
     * `index` is the tapped item's position, which is passed on to the selection tracking event.
     */
    interface OnboardingGameClickListener {
        fun onGameClick(gameModel: OnboardingGameWrapper, index: Int)
    }

    companion object {
        /**
         * Used as the key for both the page view event and the step-advance event.
         */
        private const val ONBOARDING_GAMES_FLOW = "onboarding_flow_games_activities"
    }
}
