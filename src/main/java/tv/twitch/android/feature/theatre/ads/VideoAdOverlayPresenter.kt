/*
 * Turns ad metadata into the on-player ad overlay. Each AdMetadataState update becomes an
 * AdOverlayState that holds the countdown text, the pod position and whether a learn-more link
 * exists. A change between AdPlaying and NoAdPlaying inflates or detaches the overlay view and
 * shows or hides the DSA icon. After attach, learn-more clicks are paired with the latest
 * AdPlaying metadata, which fires a click event and opens the ad URL. The attached view also
 * reports the views that cover the player.
 */
package tv.twitch.android.feature.theatre.ads

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.models.ads.Obstruction
import tv.twitch.android.shared.ads.AdMetadataInputProvider
import tv.twitch.android.shared.ads.AdMetadataState
import tv.twitch.android.shared.ads.VideoAdOverlayViewDelegateFactory
import tv.twitch.android.shared.ads.dsa.adoverlayicon.VideoAdDSAIconPresenter
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.overlay.AdOverlayState
import tv.twitch.android.shared.ads.overlay.AdOverlayViewDelegate
import tv.twitch.android.shared.ads.overlay.AdOverlayViewEvent
import tv.twitch.android.shared.ads.pub.AdClickThroughRouter
import tv.twitch.android.shared.player.R
import tv.twitch.android.shared.player.ads.ObstructingViewsProvider
import tv.twitch.android.shared.player.ads.ObstructingViewsSupplier
import tv.twitch.android.util.CoreDateUtil

class VideoAdOverlayPresenter @Inject constructor(
    private val adMetadataInputProvider: AdMetadataInputProvider,
    private val coreDateUtil: CoreDateUtil,
    obstructingViewsSupplier: ObstructingViewsSupplier,
    @param:Named private val adEventDispatcher: EventDispatcher<AdEvent>,
    private val adClickThroughRouter: AdClickThroughRouter,
    private val activity: FragmentActivity,
    viewDelegateFactory: VideoAdOverlayViewDelegateFactory,
    internal val dsaAdOverlayIconPresenter: VideoAdDSAIconPresenter,
) : RxPresenter<AdOverlayState, AdOverlayViewDelegate>(),
    ObstructingViewsProvider {
    /**
     * Set only at the end of attach; until then getObstructingViews returns an empty set.
     */
    private var viewDelegate: AdOverlayViewDelegate? = null

    init {
        registerSubPresentersForLifecycleEvents(
            adMetadataInputProvider,
            dsaAdOverlayIconPresenter
        )
        registerWithContainer(viewDelegateFactory)

        // Both state subscriptions are set up before the first pushState, so the initial
        // NoAdPlaying reaches them and starts the overlay detached with the icon hidden.
        inflateViewOnStateChange(viewDelegateFactory)
        renderViewOnStateChange()
        pushState(AdOverlayState.NoAdPlaying)
        // Lets the supplier query getObstructingViews on this presenter.
        obstructingViewsSupplier.registerObstructingViews(this)
        observeDisplayEvents()
    }

    private fun inflateViewOnStateChange(factory: VideoAdOverlayViewDelegateFactory) {
        // Compares only the state class, so the view is inflated once per ad: AdPlaying with
        // "0:30" followed by AdPlaying with "0:29" triggers one inflate, not two.
        stateObserver()
            .distinctUntilChanged { s -> s.javaClass }
            .directSubscribe { state: AdOverlayState? ->
                when (state) {
                    is AdOverlayState.AdPlaying -> {
                        factory.inflate()
                        dsaAdOverlayIconPresenter.showIcon()
                    }
                    is AdOverlayState.NoAdPlaying -> {
                        factory.detach()
                        dsaAdOverlayIconPresenter.hideIcon()
                    }
                    else -> {  }
                }
            }
    }

    private fun observeDisplayEvents() {
        // Only back-to-back NoAdPlaying states count as equal, so repeats of it are dropped, while
        // every AdPlaying update passes through to refresh the countdown.
        adMetadataInputProvider.stateObserver()
            .distinctUntilChanged { t1, t2 ->
                t1 is AdMetadataState.NoAdPlaying && t2 is AdMetadataState.NoAdPlaying
            }
            .directSubscribe { state: AdMetadataState? ->
                if (state is AdMetadataState.AdPlaying) {
                    // A remaining duration of zero or less is treated as no ad and hides the
                    // overlay.
                    if (state.adMetadataInfo.remainingDuration > 0L) {
                        val remainingDurationString =
                            coreDateUtil.convertSecondsToHMS(state.adMetadataInfo.remainingDuration)

                        // Pod position and length are only shown when the pod holds more than one ad
                        val podPosition = if (state.adMetadataInfo.podLength > 1) {
                            // The +1 turns the stored position into a display number: position 0
                            // in a pod of 3 gives 1 and 3, while a single-ad pod gives null for
                            // both.
                            state.adMetadataInfo.podPosition + 1
                        } else null

                        val podLength = if (state.adMetadataInfo.podLength > 1) {
                            state.adMetadataInfo.podLength
                        } else null

                        // The last argument is true only when the metadata carries a click-through
                        // URL.
                        pushState(
                            AdOverlayState.AdPlaying(
                                remainingDurationString,
                                podPosition,
                                podLength,
                                state.isPlayerMinimized,
                                state.adMetadataInfo.url != null
                            )
                        )
                    } else {
                        pushState(AdOverlayState.NoAdPlaying)
                    }
                } else if (state is AdMetadataState.NoAdPlaying) {
                    pushState(AdOverlayState.NoAdPlaying)
                }
            }
    }

    override fun attach(viewDelegate: AdOverlayViewDelegate) {
        super.attach(viewDelegate)
        dsaAdOverlayIconPresenter.setIconViewContainer(viewDelegate.videoAdsDSAContainer.toContainer())

        // Each click is matched with the most recent AdPlaying metadata. Clicks that arrive before
        // any AdPlaying state are dropped.
        viewDelegate.eventObserver()
            .filter { it is AdOverlayViewEvent.OnLearnMoreClicked }
            .withLatestFrom(
                adMetadataInputProvider.stateObserver()
                    .ofType(AdMetadataState.AdPlaying::class.java)
            ) { adOverlayEvent, state ->
                adOverlayEvent to state
            }
            .directSubscribe { (_, adMetadataState) ->
                if (adMetadataState.adMetadataInfo.url != null) {
                    // The click event is dispatched before the browser is launched.
                    adEventDispatcher.pushEvent(AdEvent.ClickEvent.LearnMore)
                    adClickThroughRouter.launchBrowserWithUrl(
                        activity,
                        adMetadataState.adMetadataInfo.url,
                        false,
                        true
                    )
                } else {
                    // If there is no URL, nothing opens and the missing link is reported through
                    // the crash reporter.
                    CrashReporterUtil.throwDebugAndLogProd(R.string.ad_overlay_info_is_null_learn_more_click_failed)
                }
            }

        // Stored after the click subscription is wired, so getObstructingViews starts using this
        // view from here on.
        this.viewDelegate = viewDelegate
    }

    override fun getObstructingViews(): Set<Obstruction> {
        // Delegates to the attached view, or returns no obstructions when none is attached.
        return viewDelegate?.getObstructingViews() ?: emptySet()
    }
}
