/*
 * Shows an app-install banner over client-side video ads whose metadata marks them as app
 * installs, and removes it when the ad completes or fails. Ad events call showAppInstall or
 * hideAppInstall, which put AdInfoLoaded or AdFinished into stateSubject. trackLoadedAds combines
 * that raw state with the player mode, works out visibility, records each creative's impression
 * once and hands the result to pushState for rendering. View events are paired with the latest
 * pushed state to open the app store or an overflow bottom sheet whose close action hides the
 * banner. Bottom-sheet handling starts only after attachBottomSheetInterface is called, and
 * trackingEventObservable exposes the tracking pairs.
 */
package tv.twitch.android.feature.app.install

import android.app.Activity
import android.view.ViewGroup
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.viewStateAndConfigurationChangeObserver
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.ads.Obstruction
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.models.AdMetadata
import tv.twitch.android.shared.player.BottomSheetInterface
import tv.twitch.android.shared.player.ads.ObstructingViewsProvider
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.util.MarketUtil
import tv.twitch.android.util.flow
import tv.twitch.android.util.safeSubscribe

class AppInstallPresenter @Inject constructor(
    private val activity: Activity,
    private val experience: Experience,
    private val marketUtil: MarketUtil,
    private val appInstallBottomSheetViewDelegateFactory: AppInstallBottomSheetViewDelegate.AppInstallBottomSheetViewDelegateFactory,
    @Named adEventsFlowable: Flowable<AdEvent>,
    @Named private val adEventDispatcher: EventDispatcher<AdEvent>,
    private val viewDelegateFactory: AppInstallViewDelegateFactory,
    playerModeProvider: PlayerModeProvider
) : RxPresenter<AppInstallPresenter.State, AppInstallViewDelegate>(),
    ObstructingViewsProvider {

    /**
     * TrackAdBannerImpression is pushed by trackLoadedAds for tracking, and CloseAdClicked arrives
     * from the bottom sheet's own delegate rather than the banner view.
     */
    sealed class Event : ViewDelegateEvent {
        object InstallClicked : Event()
        object OverflowClicked : Event()
        object CloseAdClicked : Event()
        object TrackAdBannerImpression : Event()
    }

    sealed class State : PresenterState, ViewDelegateState {
        /**
         * initialLandscape is a var so the render observer can clear it in place, and every copy
         * built in trackLoadedAds starts it again at true.
         */
        data class AdInfoLoaded(
            val adMetadata: AdMetadata,
            val visible: Boolean,
            val experience: Experience,
            var initialLandscape: Boolean = true
        ) : State()

        object AdFinished : State()
    }

    private lateinit var viewDelegate: AppInstallViewDelegate
    /**
     * Raw state from ad events, which the view does not render directly; getObstructingViews reads
     * its current value.
     */
    private val stateSubject: BehaviorSubject<State> = BehaviorSubject.create()
    /**
     * Creative ids whose impression has already been reported. The set is cleared on any
     * non-loaded state, so a creative shown again after AdFinished is counted again.
     */
    private val trackedAds = mutableSetOf<String>()
    private val trackingEventDispatcher: EventDispatcher<Pair<Event, AdMetadata>> = EventDispatcher()
    /**
     * Subscription of the open bottom sheet, disposed before a new sheet is wired so only one
     * sheet listens at a time.
     */
    private var overflowDisposable: Disposable? = null

    init {
        registerWithContainer(viewDelegateFactory)

        viewStateAndConfigurationChangeObserver()
            .directSubscribe { (delegate, state) ->
                if (state is State.AdInfoLoaded) {
                    // The check mutates the state object itself, so a state rendered once in
                    // portrait stays non-landscape on later configuration changes that replay it.
                    if (experience.isPortraitMode(activity)) {
                        state.initialLandscape = false
                    }
                }
                delegate.render(state)
            }

        // Only client-side playback start, client-side completion and video ad errors matter here,
        // and any other event is ignored.
        adEventsFlowable.directSubscribe {
            when (it) {
                is AdEvent.ClientSide.AdPlaybackStarted -> {
                    if (it.adMetadata.appInstallInfo.isAppInstall) {
                        showAppInstall(it.adMetadata)
                    }
                }
                is AdEvent.ClientSide.AdPlaybackCompleted -> hideAppInstall()
                is AdEvent.AdErrorEvent.VideoAdError -> hideAppInstall()
                else -> {
                }
            }
        }

        // Keeps the last non-null delegate, so a null emission does not clear it.
        viewObserver().directSubscribe { delegate ->
            delegate.get()?.let { viewDelegate = it }
        }

        trackLoadedAds(playerModeProvider.playerModeObserver())
    }

    fun trackingEventObservable(): Flowable<Pair<Event, AdMetadata>> {
        return trackingEventDispatcher.eventObserver()
    }

    /**
     * Each call adds new subscriptions. A null interface turns the bottom-sheet steps into no-ops,
     * but install clicks are still handled.
     */
    fun attachBottomSheetInterface(bsi: BottomSheetInterface?) {
        hideBottomSheetWhenAdFinished(bsi)
        handleViewEvents(bsi)
        hideBottomSheetInLandscape(bsi)
    }

    private fun handleViewEvents(bsi: BottomSheetInterface?) {
        // switchMap pairs each view event with the state pushed most recently, and events that
        // arrive while the state is not AdInfoLoaded are dropped.
        stateObserver()
            .switchMap { state ->
                viewEventObserver()
                    .map { event -> Pair(event, state) }
            }
            .directSubscribe { eventAndState ->
                val event = eventAndState.first
                val state = eventAndState.second
                if (state is State.AdInfoLoaded) {
                    when (event) {
                        is Event.InstallClicked -> {
                            // The store opens only when appPackage is non-null, but the tracking
                            // pair and the AppInstall click event are pushed in either case.
                            state.adMetadata.appInstallInfo.appPackage?.let { marketUtil.launchAppStore(activity, it) }
                            trackingEventDispatcher.pushEvent(Pair(event, state.adMetadata))
                            adEventDispatcher.pushEvent(AdEvent.ClickEvent.AppInstall)
                        }
                        is Event.OverflowClicked -> {
                            bsi?.let { bs ->
                                overflowClicked(bs)
                            }
                        }
                        is Event.CloseAdClicked -> {
                        }
                        is Event.TrackAdBannerImpression -> {
                        }
                    }
                }
            }
    }

    private fun hideBottomSheetWhenAdFinished(bsi: BottomSheetInterface?) {
        stateObserver()
            .ofType(State.AdFinished::class.java)
            .directSubscribe {
                bsi?.hideBottomSheet()
            }
    }

    /**
     * Hides the sheet on every configuration change that leaves the activity in landscape.
     */
    private fun hideBottomSheetInLandscape(bsi: BottomSheetInterface?) {
        configurationChangedObserver
            .directSubscribe {
                if (experience.isLandscapeMode(activity)) {
                    bsi?.hideBottomSheet()
                }
            }
    }

    // The banner is only visible in video-and-chat mode; each creative's impression is tracked once.
    private fun trackLoadedAds(flowable: Flowable<PlayerMode>) {
        // Each raw state restarts the player-mode subscription, and every mode emission pushes a
        // new state. For example, with creative "c1" loaded in VIDEO_AND_CHAT, one impression is
        // sent and the state is pushed with visible true. Another mode pushes visible false, and a
        // return to VIDEO_AND_CHAT sends no second impression because "c1" is already in the set.
        stateSubject.flow()
            .switchMap { state ->
                flowable.map {
                    Pair(state, it)
                }
            }
            .directSubscribe {
                val state = it.first
                val playerMode = it.second

                if (state is State.AdInfoLoaded) {
                    val visible = playerMode == PlayerMode.VIDEO_AND_CHAT

                    if (visible && !trackedAds.contains(state.adMetadata.creativeId)) {
                        trackingEventDispatcher.pushEvent(Pair(Event.TrackAdBannerImpression, state.adMetadata))
                        trackedAds.add(state.adMetadata.creativeId)
                    }

                    // A fresh instance is pushed on every emission instead of the raw state, so
                    // visible always reflects the latest player mode.
                    pushState(
                        State.AdInfoLoaded(
                            state.adMetadata,
                            visible,
                            experience
                        )
                    )
                } else {
                    trackedAds.clear()
                    pushState(state)
                }
            }
    }

    /**
     * combineLatest emits only after both the sheet delegate and the state stream have produced a
     * value. The close event then hides the banner, tracks the close with the metadata when an ad
     * is loaded, and ends this subscription.
     */
    private fun overflowClicked(bsi: BottomSheetInterface) {
        overflowDisposable?.dispose()
        var disposable: Disposable? = null
        val delegate = appInstallBottomSheetViewDelegateFactory.create()

        disposable = Flowable.combineLatest(
            delegate.eventObserver(),
            stateObserver(),
            BiFunction { event: Event, state: State -> Pair(event, state) }
        )
            .safeSubscribe {
                val event = it.first
                val state = it.second
                if (event is Event.CloseAdClicked) {
                    hideAppInstall()
                    if (state is State.AdInfoLoaded) {
                        trackingEventDispatcher.pushEvent(Pair(event, state.adMetadata))
                    }
                    disposable?.dispose()
                }
            }

        overflowDisposable = disposable
        // The sheet is shown only after its events are subscribed to.
        bsi.showBottomSheet(delegate)
    }

    private fun showAppInstall(metadata: AdMetadata) {
        // The view is inflated before the new state is published, and visible stays false until
        // trackLoadedAds combines the state with the player mode.
        viewDelegateFactory.inflate()
        stateSubject.onNext(
            State.AdInfoLoaded(
                metadata,
                false,
                experience
            )
        )
    }

    private fun hideAppInstall() {
        viewDelegateFactory.detach()
        // AdFinished clears trackedAds through trackLoadedAds and hides any open bottom sheet
        // through hideBottomSheetWhenAdFinished.
        stateSubject.onNext(State.AdFinished)
    }

    override fun getObstructingViews(): Set<Obstruction> {
        // viewDelegate is set only once the view observer delivers a non-null delegate. Until
        // then, and while no ad is loaded, nothing is reported as obstructing.
        return if (::viewDelegate.isInitialized && stateSubject.value is State.AdInfoLoaded) {
            // Every view of the delegate is reported with purpose OTHER.
            viewDelegate.allViews.map { Obstruction(it, Obstruction.Purpose.OTHER) }.toSet()
        } else {
            setOf()
        }
    }

    fun setRxViewDelegateContainer(rxLiveContainer: ViewGroup) {
        setViewDelegateContainer(ViewDelegateContainer(rxLiveContainer))
    }
}
