/*
 * Tracks every mid-feed ad slot in a paged feed through a lifecycle of request, response, HTML
 * preload and load, and removes slots that are not ready when the user reaches them. Callers push
 * feed lists, page selections and the first-feed ad into one state machine; its reducer updates an
 * immutable State and emits Actions, and the action handler performs the side effects, whose
 * results come back as events. Ad requests go out one at a time, and each response or failure
 * starts the next pending slot. Loaded ads are written to a shared cache, and the presenter reads
 * that cache back when it is built.
 */
package tv.twitch.android.shared.in_feed_ads

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.ads.models.InFeedAdContext
import tv.twitch.android.shared.ads.models.display.DisplayAdInfo
import tv.twitch.android.shared.ads.models.display.DisplayAdType
import tv.twitch.android.shared.ads.tracking.in_feed_ads.InFeedAdTracker
import tv.twitch.android.shared.display.ads.DisplayAdViewDelegate
import tv.twitch.android.shared.in_feed_ads.analytics.InFeedAdsErrorHelper
import tv.twitch.android.shared.in_feed_ads.network.InFeedAdBlockedCreativeManager
import tv.twitch.android.shared.in_feed_ads.network.InFeedAdFetcher
import tv.twitch.android.shared.viewer.pub.FeedItem
import tv.twitch.android.util.RandomUtil

/**
 * This presenter is used to control the lifecycle of ads.
 * It is responsible for fetching in-feed ad information from the network, preloading the HTML, and observing loading.
 */
@FragmentScope
class InFeedAdsManagerPresenter @Inject constructor(
    private val inFeedAdFetcher: InFeedAdFetcher,
    private val inFeedAdWebViewFactory: InFeedAdWebViewFactory,
    private val randomUtil: RandomUtil,
    private val adCache: DiscoveryFeedAdCache,
    private val inFeedAdBitmapProvider: InFeedAdBitmapProvider,
    private val inFeedAdTracker: InFeedAdTracker,
    private val inFeedAdOmSdkManager: InFeedAdOmSdkManager,
    private val blockedCreativeManager: InFeedAdBlockedCreativeManager,
) : RxPresenter<InFeedAdsManagerPresenter.State, BaseViewDelegate>() {

    /**
     * The reducer returns a new State plus Actions; the action handler runs the fetcher, web
     * views, cache, tracker and viewability calls, whose results come back as events. NoAdReturned
     * marks the slot, starts the next pending request and, if the item is still in the feed as an
     * ad key, asks observers to remove it.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State(),
        processor = reduce@{ state, event ->
            return@reduce when (event) {
                is Event.NoAdReturned ->
                    state.updateAd(AdState.NoAdReturned(event.itemId, event.adSessionId))
                        .maybeRequestNewAd()
                        .plus(
                            state.feedItems
                                .find { it.itemId == event.itemId }
                                ?.let { it as? FeedItem.DiscoveryFeedAdKey }
                                ?.let { Action.RemoveAdItem(it) },
                        )
                is Event.OnAdResponse -> {
                    // The web view is created inside the reducer so the same instance is stored in
                    // the WebViewLoading state and handed to the PreloadAd action.
                    val webView = inFeedAdWebViewFactory.createWebView()
                    // updateAd replaces the slot's RequestingAd entry; if the slot is no longer
                    // tracked, the list is left unchanged.
                    state.updateAd(
                        AdState.WebViewLoading(
                            itemId = event.itemId,
                            adSessionId = event.adSessionId,
                            displayAdInfo = event.displayAdInfo,
                            webView = webView,
                        ),
                    ).maybeRequestNewAd().let {
                        // The check runs on the state before the update. A response for a slot
                        // that is no longer tracked is not preloaded; the blocked-creative id is
                        // reset and the response is reported as dropped with the StillRequesting
                        // reason.
                        if (!state.hasCurrentItemId(event.itemId)) {
                            it.plus(Action.ResetBlockedCreatives)
                                .plus(
                                    Action.ReportAdDropped(
                                        adSessionId = event.adSessionId,
                                        dropReason = InFeedAdTracker.DropReason.StillRequesting,
                                        displayAdInfo = event.displayAdInfo,
                                    ),
                                )
                        } else {
                            // The slot is still tracked, so its HTML is loaded into the new web
                            // view and the load is awaited.
                            it.plus(
                                Action.PreloadAd(
                                    itemId = event.itemId,
                                    webView = webView,
                                    displayAdInfo = event.displayAdInfo,
                                ),
                            )
                        }
                    }
                }
                is Event.OnAdFinishedLoading -> {
                    // Ads are matched by itemId, the key that every AdState carries.
                    val adForItemId = state.ads.find { it.itemId == event.itemId }

                    // The cast is null both when no state exists and when the slot is in another
                    // state, for example already removed or loaded; both cases are only reported.
                    when (val webViewLoading = adForItemId as? AdState.WebViewLoading) {
                        null -> {
                            val adSessionId =
                                adForItemId?.adSessionId // null if there is no ad state for this item
                            state.plus(
                                Action.ReportAdStateNotFound(
                                    adSessionId = adSessionId,
                                    message = "Ad Finished Loading but ad response was not found",
                                ),
                            )
                        }
                        else -> {
                            // The web view and ad info move over from the loading state, so the
                            // view that finished loading is the one stored as loaded.
                            val webViewLoadedAdState = AdState.WebViewLoaded(
                                itemId = event.itemId,
                                adSessionId = webViewLoading.adSessionId,
                                displayAdInfo = webViewLoading.displayAdInfo,
                                webView = webViewLoading.webView,
                            )
                            // The loaded ad is cached, and a viewability session is started on the
                            // same web view.
                            state.updateAd(webViewLoadedAdState).plus(
                                Action.UpdateCache(listOf(webViewLoadedAdState)),
                            )
                            .plus(
                                Action.StartViewabilitySession(
                                    itemId = event.itemId,
                                    webView = webViewLoading.webView,
                                ),
                            )
                        }
                    }
                }
                is Event.SetFeedItems -> processFeedItemsSet(state, event.feedItems)
                is Event.OnFeedPageSelected -> processFeedPageSelected(state, event.position)
                is Event.UpdateFromCache -> state.copy(ads = event.adsStates).noAction()
                is Event.OnFirstFeedAdReturned -> {
                    // The first-feed ad arrives already loaded, so it skips the request and
                    // preload steps.
                    val firstAdState = AdState.WebViewLoaded(
                        itemId = event.feedItem.itemId,
                        adSessionId = event.adSessionId,
                        displayAdInfo = event.displayAdInfo,
                        webView = event.webView,
                    )
                    // updateAd appends this state only when its ad info has the FirstFeed display
                    // type and no entry for the item exists. Otherwise an unknown item is not
                    // added, yet the cache action is still emitted.
                    state.updateAd(firstAdState)
                        .plus(Action.UpdateCache(listOf(firstAdState)))
                }
            }
        },
        actionHandler = { action ->
            when (action) {
                is Action.RequestAd -> requestAd(
                    itemId = action.itemId,
                    adSessionId = action.adSessionId,
                    items = action.adjacentFeedItems,
                )
                is Action.PreloadAd -> preloadAd(
                    itemId = action.itemId,
                    view = action.webView,
                    info = action.displayAdInfo,
                )
                is Action.ReportAdStateNotFound -> {
                    // An ad session id missing from the action becomes "unknown", and the type is
                    // always MidFeed here.
                    val inFeedAdContext = InFeedAdContext(
                        adSessionId = action.adSessionId ?: "unknown",
                        adType = DisplayAdType.MidFeed,
                    )
                    inFeedAdTracker.trackAdError(
                        context = inFeedAdContext,
                        message = action.message,
                    )
                }
                is Action.RemoveAdItem -> adItemRemovalDispatcher.pushEvent(action.adItem)
                is Action.UpdateCache -> adCache.updateAdCache(action.loadedAds)
                is Action.ReportAdDropped ->
                    inFeedAdTracker.trackAdRequestResponseDropped(
                        context = InFeedAdContext(
                            adSessionId = action.adSessionId,
                            adType = action.displayAdInfo.displayAdType,
                            displayAdInfo = action.displayAdInfo,
                        ),
                        dropReason = action.dropReason,
                    )
                is Action.StartViewabilitySession -> inFeedAdOmSdkManager.onAdPreloaded(
                    itemId = action.itemId,
                    inFeedAdWebView = action.webView,
                )
                is Action.RegisterViewabilityImpression -> inFeedAdOmSdkManager.onViewabilityImpression(
                    itemId = action.itemId,
                )
                is Action.ResetBlockedCreatives -> blockedCreativeManager.resetBlockedCreativeId()
                is Action.ReportError -> {
                    // When an ad state is present, the context takes its session id and any ad
                    // info that state holds. Otherwise only the action's session id and type are
                    // used.
                    val errorContext = action.adState?.let { createInFeedAdContext(state = it, adType = action.displayAdType) }
                        ?: InFeedAdContext(adSessionId = action.adSessionId, adType = action.displayAdType)

                    inFeedAdTracker.trackAdError(
                        context = errorContext,
                        message = action.errorMessage,
                        errorCode = action.errorCode,
                    )
                }
            }
        },
    )

    /**
     * Declared after the state machine but before the init block, so it is already initialized
     * when init pushes the first event. The action handler reaches it only when it runs.
     */
    private val adItemRemovalDispatcher = EventDispatcher<FeedItem.DiscoveryFeedAdKey>()

    /**
     * The machine must be registered before the cache event is pushed.
     */
    init {
        registerStateMachine(stateMachine)
        updateFromCache()
    }

    private fun updateFromCache() {
        // Only the cache's values are used. UpdateFromCache replaces the whole ads list and leaves
        // feedItems as they are.
        stateMachine.pushEvent(Event.UpdateFromCache(adCache.getAllAds().entries.map { it.value }))
    }

    /**
     * The position indexes State.feedItems as last set through setFeedItemObservable.
     */
    fun onFeedPageSelected(position: Int) {
        stateMachine.pushEvent(Event.OnFeedPageSelected(position))
    }

    /**
     * distinctUntilChanged skips a list equal to the previous one, so repeated emissions do not
     * rerun the reducer.
     */
    fun setFeedItemObservable(feedItemsObservable: Flowable<List<FeedItem>>) {
        feedItemsObservable
            .distinctUntilChanged()
            .directSubscribe {
                stateMachine.pushEvent(Event.SetFeedItems(it))
            }
    }

    /**
     * Emits each ad key that the presenter has dropped, so the feed owner can remove that page.
     */
    fun observeAdItemRemoval(): Flowable<FeedItem.DiscoveryFeedAdKey> = adItemRemovalDispatcher.eventObserver()

    /**
     * Hands over an ad that was already loaded elsewhere, along with its web view and session id.
     */
    fun setFirstFeedAd(
        feedItem: FeedItem.DiscoveryFeedAdKey,
        displayAdInfo: DisplayAdInfo,
        webView: InFeedAdWebView,
        adSessionId: String,
    ) {
        stateMachine.pushEvent(Event.OnFirstFeedAdReturned(feedItem, adSessionId, displayAdInfo, webView))
    }

    /**
     * Handles two cases: the page just before an ad, and the ad page itself.
     */
    private fun processFeedPageSelected(state: State, position: Int): StateAndAction<State, Action> {
        // Positions past the end of the list are ignored.
        if (position >= state.feedItems.size) {
            return state.noAction()
        }
        // The search below covers the selected item and everything after it.
        val feedItem = state.feedItems[position]
        // The search finds the first ad key at or after the selected position.
        val firstAdOffset = state.feedItems
            .subList(position, state.feedItems.size)
            .firstNotNullOfOrNull { it as? FeedItem.DiscoveryFeedAdKey }
        // The ad's index is found again in the full list, so it can be compared with the position.
        // When no ad follows, the index is -1.
        val firstAdIndex = firstAdOffset?.let { state.feedItems.indexOf(it) } ?: -1
        return when {
            // Matches only when the ad is the very next page. Example: position 3 with an ad at
            // index 4 gives 4 - 3 = 1, so it matches. An ad at index 5 does not match, and a
            // selected ad page itself gives 0 and falls to the next branch.
            firstAdOffset != null && firstAdIndex > 0 && firstAdIndex - position == 1 -> {
                // Only a state that is neither missing nor loaded leads to removal below.
                val adState = state.ads.find { it.itemId == firstAdOffset.itemId }
                when (adState) {
                    null -> {
                        // ignore for now
                        state.noAction()
                    }
                    is AdState.WebViewLoaded -> {
                        // ignore for now
                        state.noAction()
                    }
                    else -> {
                        // remove ad from state since it didn't show up
                        val newState = state.copy(
                            ads = state.ads - adState,
                            feedItems = state.feedItems.minus(firstAdOffset),
                        )

                        // The removal actions come from the state before removal, so a
                        // WebViewLoading entry still triggers a drop report.
                        newState.plus(onAdRemovalActions(adState, firstAdOffset))
                    }
                }
            }
            // Reached when the user lands on an ad page that did not match the case above.
            feedItem is FeedItem.DiscoveryFeedAdKey -> processAdItemPageSelected(state, feedItem)
            else -> state.noAction()
        }
    }

    /**
     * Decides what happens when an ad page is actually shown, based on its tracked state.
     */
    private fun processAdItemPageSelected(
        state: State,
        adKey: FeedItem.DiscoveryFeedAdKey,
    ): StateAndAction<State, Action> {
        // A missing state means the feed holds an ad key that was never registered or was already
        // dropped.
        val adState = state.ads.find { it.itemId == adKey.itemId }
        return when (adState) {
            // With no state to remove, only the feed item is dropped and the problem is reported.
            null -> {
                // remove ad item since bad state
                val newState = state.copy(
                    feedItems = state.feedItems.minus(adKey),
                )

                // The error message is built from the state before the item was removed.
                var action =
                    newState.plus(Action.RemoveAdItem(adKey))
                        .plus(
                            Action.ReportError(
                                errorMessage = "Ads State Not Available - " + InFeedAdsErrorHelper.createErrorMessage(
                                    state = state,
                                    adItem = adKey,
                                ),
                                errorCode = MISSING_AD_ERROR_CODE,
                                adSessionId = adKey.adSessionId,
                                displayAdType = adKey.adType.toDisplayAdType(),
                                adState = null,
                            ),
                        )
                // Yields the new state with two actions: remove the item, then report the error.
                action
            }
            is AdState.Initialized, is AdState.NoAdReturned, is AdState.RequestingAd, is AdState.WebViewLoading -> {
                // remove ad state & item since it wasn't completed loaded in time
                val newState = state.copy(
                    ads = state.ads.minus(adState),
                    feedItems = state.feedItems.minus(adKey),
                )

                // Covers all four unfinished states. The removal actions add a drop report only
                // for WebViewLoading.
                var action = newState.plus(onAdRemovalActions(adState, adKey))
                // The message is built from the state before the slot and item were removed.
                val errorMessage = InFeedAdsErrorHelper.createErrorMessage(state = state, adItem = adKey)

                // The ad state is passed along so the error context can include any ad info that
                // state holds.
                action =
                    action.plus(
                        Action.ReportError(
                            errorMessage = errorMessage,
                            errorCode = MISSING_AD_ERROR_CODE,
                            adSessionId = adState.adSessionId,
                            displayAdType = adKey.adType.toDisplayAdType(),
                            adState = adState,
                        ),
                    )

                // The item is removed first and the error is reported after it.
                action
            }
            is AdState.WebViewLoaded -> {
                // sucessful ad process
                val action = state.plus(Action.RegisterViewabilityImpression(adKey.itemId))
                // State is unchanged; only the viewability impression is recorded.
                action
            }
        }
    }

    /**
     * Replaces the feed list and registers new mid-feed ad slots.
     */
    private fun processFeedItemsSet(state: State, list: List<FeedItem>): StateAndAction<State, Action> {
        // The incoming list replaces the old one whole. Ad states for items that are no longer
        // listed are kept.
        val updateWithNewFeedItems = state.copy(feedItems = list)

        // initialized states for any ad not already registered
        val stateWithAddedAds = updateWithNewFeedItems.copy(
            ads = updateWithNewFeedItems.ads.plus(
                list.filterIsInstance<FeedItem.DiscoveryFeedAdKey>()
                    .filter { it.adType == FeedItem.DiscoveryFeedAdKey.AdType.MidFeed }
                    .filter { key -> state.ads.none { ad -> ad.itemId == key.itemId } }
                    .map { AdState.Initialized(itemId = it.itemId, adSessionId = it.adSessionId) },
            ),
        )

        // Every loaded ad is written to the cache on each feed update, including ones loaded
        // earlier.
        val loadedAds = stateWithAddedAds.ads
            .filterIsInstance<AdState.WebViewLoaded>()

        // Only one request is allowed at a time. While a request is out, new slots wait as
        // Initialized until that response arrives and starts the next one.
        return if (!stateWithAddedAds.areAnyAdRequestsOut()) {
            stateWithAddedAds.maybeRequestNewAd().plus(Action.UpdateCache(loadedAds))
        } else {
            stateWithAddedAds.plus(Action.UpdateCache(loadedAds))
        }
    }

    /**
     * The fourth argument is passed as false here and as true in makeDarkLaunchRequest.
     */
    private fun requestAd(itemId: String, adSessionId: String, items: AdjacentFeedItems) {
        inFeedAdFetcher.requestInFeedAd(adSessionId, items, DisplayAdType.MidFeed, false)
            .asyncSubscribe(
                onSuccess = { maybeAdInfo ->
                    maybeAdInfo.get()?.let {
                        // An empty result and an error both become NoAdReturned, so the request
                        // chain keeps moving either way.
                        stateMachine.pushEvent(
                            Event.OnAdResponse(
                                itemId,
                                adSessionId,
                                it,
                            ),
                        )
                    }
                        ?: stateMachine.pushEvent(Event.NoAdReturned(itemId, adSessionId))
                },
                onError = {
                    stateMachine.pushEvent(Event.NoAdReturned(itemId, adSessionId))
                },
            )
    }

    /**
     * The HTML is rendered at the height the ad response gives.
     */
    private fun preloadAd(itemId: String, view: InFeedAdWebView, info: DisplayAdInfo) {
        view.loadHtmlContent(info.htmlContent, info.heightPx)
        // Only the first AdFinishedLoading event is taken, so OnAdFinishedLoading fires once per
        // preload.
        view.observeViewEvents()
            .ofType(DisplayAdViewDelegate.ViewEvent.AdFinishedLoading::class.java)
            .take(1)
            .directSubscribe { stateMachine.pushEvent(Event.OnAdFinishedLoading(itemId)) }
    }

    /**
     * Sends a dry-run ad request; the response is ignored.
     */
    fun makeDarkLaunchRequest() {
        // A fresh random session id keeps this request apart from real ad slots, and no feed
        // context is sent.
        val adSessionId = randomUtil.generateRandomUUID()
        inFeedAdFetcher.requestInFeedAd(
            adSessionId = adSessionId,
            adjacentFeedItems = null,
            displayAdType = DisplayAdType.MidFeed,
            isDarkLaunch = true,
        )
            .asyncSubscribe {}
    }

    /**
     * Clears the shared cache that init reads from.
     */
    fun clearCache() {
        adCache.clear()
    }

    /**
     * Recycles the feed background bitmap held by the bitmap provider.
     */
    fun clearAdBackgroundBitmap() {
        inFeedAdBitmapProvider.recycleFeedBitmap()
    }

    /**
     * Builds the side effects for removing an ad slot.
     */
    private fun onAdRemovalActions(state: AdState, adItem: FeedItem.DiscoveryFeedAdKey): List<Action> {
        val actions = mutableListOf<Action>()
        // The feed item is removed whatever state the slot is in.
        actions.add(Action.RemoveAdItem(adItem))

        // Only a slot that got an ad response but had not finished rendering is reported as
        // dropped with the NotRendered reason.
        if (state is AdState.WebViewLoading) {
            actions.add(Action.ResetBlockedCreatives)
            actions.add(
                Action.ReportAdDropped(
                    adSessionId = state.adSessionId,
                    dropReason = InFeedAdTracker.DropReason.NotRendered,
                    displayAdInfo = state.displayAdInfo,
                ),
            )
        }

        return actions
    }

    /**
     * The display type comes from the caller, not from the state.
     */
    private fun createInFeedAdContext(
        state: AdState,
        adType: DisplayAdType,
    ): InFeedAdContext {
        // Only the loading and loaded states carry ad info; the other states give null.
        val displayAdInfo = when (state) {
            is AdState.Initialized, is AdState.NoAdReturned, is AdState.RequestingAd -> null
            is AdState.WebViewLoaded -> state.displayAdInfo
            is AdState.WebViewLoading -> state.displayAdInfo
        }
        return InFeedAdContext(
            adSessionId = state.adSessionId,
            adType = adType,
            displayAdInfo = displayAdInfo,
        )
    }

    /**
     * ads holds one entry per slot, matched by itemId. feedItems mirrors the list of feed pages.
     */
    data class State(
        val ads: List<AdState> = emptyList(),
        val feedItems: List<FeedItem> = emptyList(),
    ) : PresenterState {
        /**
         * Replaces an existing entry in place, keeping its position in the list.
         */
        fun updateAd(adState: AdState): State {
            val index = ads.indexOfFirst { it.itemId == adState.itemId }
            // For an item that is not tracked, only Initialized or a loaded FirstFeed ad is
            // appended. Example: a RequestingAd for an unknown item leaves the list unchanged.
            val newAds = if (index < 0) {
                val isFirstFeedLoadedWithAd = adState is AdState.WebViewLoaded &&
                    adState.displayAdInfo.displayAdType == DisplayAdType.FirstFeed

                if (adState is AdState.Initialized || isFirstFeedLoadedWithAd) ads.plus(adState) else ads
            } else {
                ads.toMutableList().apply {
                    this[index] = adState
                }
            }
            return copy(ads = newAds)
        }

        /**
         * Tells whether any ad state exists for the item, whatever phase it is in.
         */
        fun hasCurrentItemId(itemId: String): Boolean {
            return ads.any { it.itemId == itemId }
        }

        /**
         * True while a RequestingAd entry exists, which is what keeps requests serialized.
         */
        fun areAnyAdRequestsOut(): Boolean {
            return ads.any { it is AdState.RequestingAd }
        }

        /**
         * Picks the first Initialized slot in list order, marks it RequestingAd and emits a
         * RequestAd carrying its neighbouring feed items. With no Initialized slot, it returns the
         * state with no action.
         */
        fun maybeRequestNewAd(): StateAndAction<State, Action> {
            return getNextUnRequestedAd()?.let {
                updateAd(AdState.RequestingAd(it.itemId, it.adSessionId)).plus(
                    Action.RequestAd(it.itemId, it.adSessionId, getAdjacentFeedItems(it.itemId)),
                )
            } ?: noAction()
        }

        private fun getNextUnRequestedAd(): AdState.Initialized? {
            return ads.filterIsInstance<AdState.Initialized>().firstOrNull()
        }

        /**
         * Only ContentItem neighbours are sent, and any other neighbour becomes null. If the id is
         * not in feedItems, the index is -1, so before is null and after is the first item, if
         * that is a ContentItem.
         */
        private fun getAdjacentFeedItems(itemId: String): AdjacentFeedItems {
            val index = feedItems.indexOfFirst { it.itemId == itemId }
            return AdjacentFeedItems(
                before = feedItems.getOrNull(index - 1) as? FeedItem.ContentItem,
                after = feedItems.getOrNull(index + 1) as? FeedItem.ContentItem,
            )
        }
    }

    /**
     * The normal order is Initialized, then RequestingAd, then either NoAdReturned or
     * WebViewLoading, then WebViewLoaded.
     */
    sealed class AdState {
        abstract val itemId: String
        abstract val adSessionId: String

        // ad item is placed in the feed
        data class Initialized(override val itemId: String, override val adSessionId: String) : AdState()

        // request is in flight
        data class RequestingAd(override val itemId: String, override val adSessionId: String) : AdState()

        // Ad response finished but no ad was returned
        data class NoAdReturned(override val itemId: String, override val adSessionId: String) : AdState()

        // web view is loading content
        data class WebViewLoading(
            override val itemId: String,
            override val adSessionId: String,
            val displayAdInfo: DisplayAdInfo,
            val webView: InFeedAdWebView,
        ) : AdState()

        // webview has finished loading content
        data class WebViewLoaded(
            override val itemId: String,
            override val adSessionId: String,
            val displayAdInfo: DisplayAdInfo,
            val webView: InFeedAdWebView,
        ) : AdState()
    }

    /**
     * Each event is reduced against the current State.
     */
    sealed class Event : StateUpdateEvent {

        data class SetFeedItems(
            val feedItems: List<FeedItem>,
        ) : Event()

        data class OnFeedPageSelected(
            val position: Int,
        ) : Event()

        /**
         * Pushed both for an empty response and for a failed request.
         */
        data class NoAdReturned(
            val itemId: String,
            val adSessionId: String,
        ) : Event()

        data class OnAdResponse(
            val itemId: String,
            val adSessionId: String,
            val displayAdInfo: DisplayAdInfo,
        ) : Event()

        data class OnAdFinishedLoading(
            val itemId: String,
        ) : Event()

        /**
         * Carries a web view that has already been loaded.
         */
        data class OnFirstFeedAdReturned(
            val feedItem: FeedItem.DiscoveryFeedAdKey,
            val adSessionId: String,
            val displayAdInfo: DisplayAdInfo,
            val webView: InFeedAdWebView,
        ) : Event()

        /**
         * Carries the ad states read from the cache.
         */
        data class UpdateFromCache(
            val adsStates: List<AdState>,
        ) : Event()
    }

    /**
     * Each action is run by the action handler after its state update is applied.
     */
    sealed class Action : PresenterAction {
        data object ResetBlockedCreatives : Action()

        data class RequestAd(
            val itemId: String,
            val adSessionId: String,
            val adjacentFeedItems: AdjacentFeedItems,
        ) : Action()

        data class PreloadAd(
            val itemId: String,
            val webView: InFeedAdWebView,
            val displayAdInfo: DisplayAdInfo,
        ) : Action()

        /**
         * Carries every loaded ad to be written to the shared cache.
         */
        data class UpdateCache(
            val loadedAds: List<AdState.WebViewLoaded>,
        ) : Action()

        data class RemoveAdItem(
            val adItem: FeedItem.DiscoveryFeedAdKey,
        ) : Action()

        /**
         * The session id is null when the item has no ad state at all.
         */
        data class ReportAdStateNotFound(
            val adSessionId: String?,
            val message: String,
        ) : Action()

        data class ReportAdDropped(
            val adSessionId: String,
            val dropReason: InFeedAdTracker.DropReason,
            val displayAdInfo: DisplayAdInfo,
        ) : Action()

        data class StartViewabilitySession(
            val itemId: String,
            val webView: InFeedAdWebView,
        ) : Action()

        data class RegisterViewabilityImpression(
            val itemId: String,
        ) : Action()

        /**
         * adState is null when no state existed for the item, and then only adSessionId and
         * displayAdType build the error context.
         */
        data class ReportError(
            val errorMessage: String,
            val errorCode: Int,
            val adSessionId: String,
            val displayAdType: DisplayAdType,
            val adState: AdState?,
        ) : Action()
    }

    /**
     * A one-to-one mapping; the exhaustive when must gain a branch for each new AdType.
     */
    private fun FeedItem.DiscoveryFeedAdKey.AdType.toDisplayAdType(): DisplayAdType =
        when (this) {
            FeedItem.DiscoveryFeedAdKey.AdType.FirstFeed -> DisplayAdType.FirstFeed
            FeedItem.DiscoveryFeedAdKey.AdType.MidFeed -> DisplayAdType.MidFeed
        }

    companion object {
        /**
         * Sent with both ReportError actions that processAdItemPageSelected emits.
         */
        private const val MISSING_AD_ERROR_CODE = 8061
    }
}
