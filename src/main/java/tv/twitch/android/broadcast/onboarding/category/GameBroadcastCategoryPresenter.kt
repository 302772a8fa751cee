/*
 * Runs the category step of game broadcast onboarding. Four category sources (a search pick, the
 * last broadcast game fetched by its saved id, installed games and top mobile games) arrive as
 * update events on one StateUpdater, whose reducer is GameBroadcastCategoryStateUpdater. Each new
 * state is bound to the list adapter and rendered on the main thread. A side effect observer turns
 * selection events into tap tracking, and turns a destroy without advancing into back-button
 * tracking. The Next button saves the category and refreshes the stream key; the router is called
 * only once that refresh succeeds and a requirement is available while the presenter is active.
 */
package tv.twitch.android.broadcast.onboarding.category

import androidx.annotation.VisibleForTesting
import io.reactivex.Flowable
import io.reactivex.SingleTransformer
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.broadcast.gamebroadcast.requirements.GameBroadcastRequirementsProvider
import tv.twitch.android.broadcast.onboarding.category.GameBroadcastCategoryUpdateEvent.CategoryFromListSelected
import tv.twitch.android.broadcast.onboarding.category.GameBroadcastCategoryUpdateEvent.InstalledGamesFetched
import tv.twitch.android.broadcast.onboarding.category.GameBroadcastCategoryUpdateEvent.LastBroadcastedGameFetched
import tv.twitch.android.broadcast.onboarding.category.GameBroadcastCategoryUpdateEvent.NextStepClicked
import tv.twitch.android.broadcast.onboarding.category.GameBroadcastCategoryUpdateEvent.SearchResultSelected
import tv.twitch.android.broadcast.onboarding.category.GameBroadcastCategoryUpdateEvent.TopMobileGamesFetched
import tv.twitch.android.broadcast.onboarding.category.GameBroadcastCategoryUpdateEvent.ViewDestroyed
import tv.twitch.android.broadcast.routers.InternalBroadcastRouter
import tv.twitch.android.broadcast.tracker.GameBroadcastSetupTracker
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.GameModel
import tv.twitch.android.shared.broadcast.installedgames.InstalledGameModel
import tv.twitch.android.shared.broadcast.installedgames.InstalledGamesProvider
import tv.twitch.android.shared.broadcast.preferences.BroadcastingSharedPreferences
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.StreamKeyProvider
import tv.twitch.android.shared.gamesearch.CategorySelectionPresenter
import tv.twitch.android.shared.gamesearch.CategoryViewEvent
import tv.twitch.android.util.flow
import tv.twitch.android.util.mainThread
import tv.twitch.android.broadcast.gamebroadcast.requirements.GameBroadcastRequirement

/**
 * Data only enters state through stateUpdater pushes, so every source and user action goes through
 * the same reducer and side effect path.
 */
class GameBroadcastCategoryPresenter @Inject constructor(
    private val router: InternalBroadcastRouter,
    private val gameBroadcastRequirementsProvider: GameBroadcastRequirementsProvider,
    private val categorySearchPresenter: CategorySelectionPresenter,
    private val categoryRepository: GameBroadcastCategoryRepository,
    private val categoryAdapterBinder: GameBroadcastCategoryAdapterBinder,
    private val categoryStateUpdater: GameBroadcastCategoryStateUpdater,
    private val gameBroadcastSetupTracker: GameBroadcastSetupTracker,
    private val streamKeyProvider: StreamKeyProvider,
    @Named private val trackingMedium: String,
    broadcastSharedPrefs: BroadcastingSharedPreferences,
    installedGamesProvider: InstalledGamesProvider
) : RxPresenter<GameBroadcastCategoryPresenter.State, GameBroadcastCategoryViewDelegate>() {

    /**
     * Keeps each source separately so the merged list and the tracking source can both be derived
     * from it.
     */
    data class State(
        private val categorySearchResult: GameBroadcastCategoryModel?,
        private val lastBroadcastedGame: GameBroadcastCategoryModel?,
        val installedGames: List<GameBroadcastCategoryModel>,
        private val topMobileGames: List<GameBroadcastCategoryModel>,
        val selectedCategory: GameBroadcastCategoryModel?,

        val isAdvancingToTheNextStep: Boolean = false
    ) : PresenterState, ViewDelegateState {

        /**
         * Order of adding sets priority: distinctBy keeps the first model for each category. For
         * example, if the last broadcast game and a top mobile game share a category, only the
         * last broadcast entry is listed. An entry is marked selected when it equals
         * selectedCategory.
         */
        val allCategories: List<GameBroadcastCategoryViewModel>
            get() {
                val categories = mutableListOf<GameBroadcastCategoryModel>()

                categorySearchResult?.let(categories::add)
                lastBroadcastedGame?.let(categories::add)
                categories.addAll(installedGames)
                categories.addAll(topMobileGames)

                return categories
                    .distinctBy { it.category }
                    .map { GameBroadcastCategoryViewModel(it, it == selectedCategory) }
            }

        val trackingInfo: CategoryTrackingInfo
            get() {
                // Position is the index in the deduplicated list. It is -1 when nothing is
                // selected, or when the selected model was dropped as a duplicate of an earlier
                // source.
                val position = allCategories.indexOfFirst { it.categoryModel == selectedCategory }

                return CategoryTrackingInfo(
                    category = selectedCategory?.category ?: "",
                    position = position,
                    source = sourceForTracking
                )
            }

        /**
         * Checks sources in the same priority as allCategories, so a model present in two sources
         * reports the first one matched. It gives "" when nothing is selected or no source
         * contains the selection.
         */
        private val sourceForTracking: String
            get() {
                var source = ""

                selectedCategory?.let {
                    if (it == categorySearchResult) {
                        source = "searched"
                    } else if (it == lastBroadcastedGame) {
                        source = "previous"
                    } else if (installedGames.contains(it)) {
                        source = "installed"
                    } else if (topMobileGames.contains(it)) {
                        source = "popular"
                    }
                }

                return source
            }
    }

    data class CategoryTrackingInfo(
        val category: String,
        val position: Int,
        val source: String
    )

    // Tracking is driven by the side effect observer so that it reflects the state
    // at the time of an event, e.g. the state when the back button is tapped
    private val stateUpdater = object : StateUpdater<State, GameBroadcastCategoryUpdateEvent>(
        State(
            categorySearchResult = null,
            lastBroadcastedGame = null,
            installedGames = emptyList(),
            topMobileGames = emptyList(),
            selectedCategory = null
        )
    ) {
        /**
         * The whole reduction is delegated, so what each event changes, including selection and
         * isAdvancingToTheNextStep, lives in categoryStateUpdater.
         */
        override fun processStateUpdate(
            currentState: State,
            updateEvent: GameBroadcastCategoryUpdateEvent
        ): State {
            return categoryStateUpdater.updateCategoryState(
                currentState = currentState,
                updateEvent = updateEvent
            )
        }
    }.also(::registerStateUpdater)

    /**
     * Fires after the stream key update completes. It is a PublishSubject, so an emission only
     * reaches the router while the onActive subscription is live; nothing is replayed to later
     * subscribers.
     */
    private val categorySelectedSubject = PublishSubject.create<Unit>()

    @VisibleForTesting
    internal val pendingCategoryNetworkCalls = mutableSetOf<TrackedCategoryNetworkCall>()

    init {
        // Each state change re-renders the current view delegate on the main thread.
        viewAndStateObserver()
            .mainThread()
            .directSubscribe {
                val (viewDelegate, state) = it
                onPresenterStateChanged(viewDelegate, state)
            }

        categorySearchPresenter
            .observeCategoryEvents()
            .directSubscribe { onCategorySearchEventReceived(it) }

        categoryAdapterBinder
            .eventObserver()
            .directSubscribe { onCategorySelectedEventReceived(it) }

        installedGamesProvider
            .fetchInstalledGames()
            .asyncSubscribe { onInstalledGamesFetched(it) }

        // The last broadcast game is fetched only when a category id was saved; otherwise that
        // source stays null.
        broadcastSharedPrefs.savedStreamCategoryId?.let { categoryId ->
            categoryRepository
                .fetchGameById(categoryId)
                .compose(createCategoryNetworkCallTransformer(TrackedCategoryNetworkCall.LAST_CATEGORY))
                .asyncSubscribe { onLastBroadcastedGameFetched(it) }
        }

        categoryRepository
            .getTopMobileGames()
            .compose(createCategoryNetworkCallTransformer(TrackedCategoryNetworkCall.TOP_MOBILE_GAMES))
            .asyncSubscribe { onTopMobileGamesFetched(it) }

        // Tap tracking reads newState, so position and source reflect the selection just applied.
        // The back-button check reads lastState, the state just before ViewDestroyed was reduced.
        stateUpdater
            .sideEffectObserver
            .directSubscribe { (lastState, newState, updateEvent) ->
                when (updateEvent) {
                    is CategoryFromListSelected,
                    is LastBroadcastedGameFetched,
                    is SearchResultSelected -> {
                        val (category, position, source) = newState.trackingInfo
                        gameBroadcastSetupTracker.trackCategoryTapped(category, position, source)
                    }
                    is ViewDestroyed -> {
                        // When the state before destroy was not advancing, the page is treated as
                        // left by going back, and the still-pending fetches are reported by name.
                        if (!lastState.isAdvancingToTheNextStep) {
                            gameBroadcastSetupTracker.trackCategoryBackButtonTapped(
                                pendingCategoryNetworkCalls.map { it.trackingName }
                            )
                        }
                    }
                    else -> Unit
                }
            }
    }

    /**
     * Sets up the list adapter and attaches the search presenter to its sub-view, so search and
     * list events start flowing into the observers registered in init.
     */
    override fun attach(viewDelegate: GameBroadcastCategoryViewDelegate) {
        super.attach(viewDelegate)

        viewDelegate
            .eventObserver()
            .directSubscribe { onViewEvent(it) }

        viewDelegate.categoryListViewDelegate.setAdapter(categoryAdapterBinder.adapter)
        categorySearchPresenter.attach(viewDelegate.categorySearchViewDelegate)
    }

    override fun onActive() {
        super.onActive()

        // combineLatest emits only after a selection has fired and a requirement has been
        // observed. Later requirement changes re-route with the same selection.
        val categorySelectedEvent = categorySelectedSubject.flow()
        val nextRequirement = gameBroadcastRequirementsProvider.observeNextRequirement()
        Flowable
            .combineLatest(categorySelectedEvent, nextRequirement) { _: Unit, requirement: GameBroadcastRequirement ->
                requirement
            }
            .mainThread()
            .doOnSubscribe {
                // Runs on each subscription, so the page view is tracked every time the presenter
                // becomes active.
                gameBroadcastSetupTracker.trackCategorySelectionPageView(trackingMedium)
            }
            .directSubscribe(DisposeOn.INACTIVE) { requirement ->
                router.routeToRequirement("GameBroadcastCategoryFragmentTag", requirement)
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drives the ViewDestroyed branch of the side effect observer, which decides whether to
        // track a back-button exit.
        stateUpdater.pushStateUpdate(ViewDestroyed)
    }

    internal fun onCategorySearchEventReceived(categoryViewEvent: CategoryViewEvent) {
        // Removing a search category pushes nothing, so the state keeps its previous search result
        // and selection.
        when (categoryViewEvent) {
            is CategoryViewEvent.CategorySelected -> {
                stateUpdater.pushStateUpdate(SearchResultSelected(categoryViewEvent.category))
            }
            is CategoryViewEvent.CategoryRemoved -> {
                // nothing to handle for a removed category
            }
        }
    }

    /**
     * Unwraps the view model back to its category model, since state compares and stores models.
     */
    internal fun onCategorySelectedEventReceived(
        categorySelectedEvent: GameBroadcastCategoryAdapterBinder.CategorySelectedEvent
    ) {
        stateUpdater.pushStateUpdate(
            CategoryFromListSelected(
                category = categorySelectedEvent.category.categoryModel
            )
        )
    }

    internal fun onLastBroadcastedGameFetched(model: GameModel) {
        stateUpdater.pushStateUpdate(LastBroadcastedGameFetched(model))
    }

    internal fun onTopMobileGamesFetched(models: List<GameModel>) {
        stateUpdater.pushStateUpdate(TopMobileGamesFetched(models))
    }

    internal fun onInstalledGamesFetched(models: List<InstalledGameModel>) {
        stateUpdater.pushStateUpdate(InstalledGamesFetched(models))
    }

    private fun onPresenterStateChanged(
        viewDelegate: GameBroadcastCategoryViewDelegate,
        state: State
    ) {
        categoryAdapterBinder.bind(state.allCategories)
        viewDelegate.render(state)
    }

    /**
     * NextStepClicked is pushed before any other work, so the state can mark advancing before the
     * view is torn down. Selection tracking uses the trackingInfo carried by the click event, not
     * the current state. The stream key context is set to the chosen category id before the key is
     * refreshed, and routing waits on that refresh through categorySelectedSubject.
     */
    internal fun onViewEvent(nextButtonClickEvent: GameBroadcastCategoryViewDelegate.NextButtonClicked) {
        stateUpdater.pushStateUpdate(NextStepClicked)
        gameBroadcastSetupTracker.trackCategorySelected(
            category = nextButtonClickEvent.trackingInfo.category,
            index = nextButtonClickEvent.trackingInfo.position,
            source = nextButtonClickEvent.trackingInfo.source
        )
        categoryRepository.insertSelectedCategoryModel(nextButtonClickEvent.category)

        streamKeyProvider.updateStreamKeyContext(nextButtonClickEvent.category.id)
        streamKeyProvider
            .updateStreamKey()
            .asyncSubscribe {
                categorySelectedSubject.onNext(Unit)
            }
    }

    /**
     * Each trackingName is the label sent in back-button tracking for a fetch still pending.
     */
    enum class TrackedCategoryNetworkCall(val trackingName: String) {
        LAST_CATEGORY("last_category"),
        TOP_MOBILE_GAMES("top_mobile_games")
    }

    /**
     * Records the call as pending on subscribe and clears it on success. Because it is a set,
     * overlapping subscriptions of the same call appear once, and the first success clears it.
     */
    private fun <T> createCategoryNetworkCallTransformer(
        call: TrackedCategoryNetworkCall
    ): SingleTransformer<T, T> {
        return SingleTransformer {
            it.doOnSubscribe {
                pendingCategoryNetworkCalls.add(call)
            }.doOnSuccess {
                pendingCategoryNetworkCalls.remove(call)
            }
        }
    }
}
