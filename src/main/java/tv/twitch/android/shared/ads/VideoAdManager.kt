/*
 * Coordinates video ad requests for one fragment. Callers push an ad request through requestAds
 * and a playback frame through attachAdPlaybackFrame, in either order. Once both have arrived,
 * each new request and frame pair is combined, deduplicated and run through an eligibility check.
 * Eligible requests are tracked and handed to the client-side ad presenter. Each check result,
 * including a failed check, is dispatched as an EligibilityCheckCompleted event.
 */
package tv.twitch.android.shared.ads

import android.view.ViewGroup
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.ads.eligibility.AdEligibilityFetcher
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.models.AdRequestInfo
import tv.twitch.android.shared.ads.tracking.IAdTracker
import tv.twitch.android.shared.ads.vaes.IClientVideoAdPresenter
import tv.twitch.android.util.async
import tv.twitch.android.util.flow

@FragmentScope
class VideoAdManager @Inject constructor(
    private val adEligibilityFetcher: AdEligibilityFetcher,
    private val clientSideAdPresenter: IClientVideoAdPresenter,
    @Named private val adEventDispatcher: EventDispatcher<AdEvent>,
    private val adTracker: IAdTracker
) : BasePresenter() {

    /**
     * Holds the in-flight eligibility checks. It is cleared on view detach and on destroy, so
     * results still pending at that point are dropped.
     */
    private val disposable = CompositeDisposable()
    private val configurationChangedSubject = BehaviorSubject.create<Unit>()
    /**
     * A PublishSubject keeps no value, so the combined stream only sees requests emitted after it
     * has subscribed.
     */
    private val adRequestSubject = PublishSubject.create<AdRequestInfo>()
    private val adFrameAttachedSubject = PublishSubject.create<ViewGroup>()

    init {
        // Lets the client-side presenter receive the lifecycle callbacks that this presenter gets.
        registerInternalObjectForLifecycleEvents(clientSideAdPresenter)

        // An ad is only requested once both a request and a playback frame are available
        Flowable.combineLatest(
            adRequestSubject.flow(),
            adFrameAttachedSubject.flow(),
            BiFunction { adRequestInfo: AdRequestInfo, adFrame: ViewGroup ->
                Pair(adRequestInfo, adFrame)
            })
            .distinct()
            .directSubscribe(DisposeOn.VIEW_DETACHED) { (adRequestInfo, adFrame) ->
                checkAdEligibilityAndRequestAd(adRequestInfo, adFrame)
            }
    }

    fun attachAdPlaybackFrame(adPlayerFrame: ViewGroup) {
        adFrameAttachedSubject.onNext(adPlayerFrame)
    }

    fun requestAds(adRequestInfo: AdRequestInfo) {
        // Scheduling is tracked on every call, even for requests that later prove ineligible or
        // are dropped as duplicates.
        adTracker.trackVideoAdScheduled(adRequestInfo)
        adRequestSubject.onNext(adRequestInfo)
    }

    private fun checkAdEligibilityAndRequestAd(adRequestInfo: AdRequestInfo, adFrameView: ViewGroup) {
        disposable.add(
            adEligibilityFetcher.shouldRequestAd(adRequestInfo)
                .async()
                .subscribe({
                    // For example, a check returning false requests no ad but still dispatches
                    // EligibilityCheckCompleted(false, request).
                    if (it) {
                        requestAd(adRequestInfo, adFrameView)
                    }
                    adEventDispatcher.pushEvent(AdEvent.AdFetchEvent.EligibilityCheckCompleted(it, adRequestInfo))
                }, {
                    // A failed check is treated as ineligible: no ad is requested and false is
                    // dispatched.
                    adEventDispatcher.pushEvent(AdEvent.AdFetchEvent.EligibilityCheckCompleted(false, adRequestInfo))
                })
        )
    }

    private fun requestAd(adRequestInfo: AdRequestInfo, adFrameView: ViewGroup) {
        // A request that is a MultiAdFormatRequestInfo is not tracked here. Neither is one that is
        // not a VideoAdRequestInfo. Both kinds are still passed on to the presenter.
        if (adRequestInfo !is AdRequestInfo.MultiAdFormatRequestInfo && adRequestInfo is AdRequestInfo.VideoAdRequestInfo) {
            adTracker.trackVideoAdRequest(adRequestInfo)
        }
        clientSideAdPresenter.requestAds(adRequestInfo, adFrameView)
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        configurationChangedSubject.onNext(Unit)
    }

    override fun onViewDetached() {
        super.onViewDetached()
        // clear disposes the current checks but leaves the composite usable, so checks started
        // after a later reattach are still collected.
        disposable.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.clear()
    }

    companion object

}
