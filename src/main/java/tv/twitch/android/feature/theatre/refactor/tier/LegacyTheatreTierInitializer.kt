/*
 * Pushes TIER_1 as soon as the object is built. After the first stream model arrives, it pushes
 * TIER_2 and then TIER_3, 300 ms apart on the main thread. Presenters of every tier are registered
 * for lifecycle events together, but their views are attached in stages. Tier 1 views attach
 * whenever a view delegate appears, and tiers 2 and 3 only after their tier is observed from the
 * tier provider. An experiment flag decides whether each attach call runs inline or is posted to
 * the main thread handler.
 */
package tv.twitch.android.feature.theatre.refactor.tier

import android.os.Handler

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.feature.theatre.refactor.TheatreViewCoordinatorViewDelegate
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.theatre.data.pub.TheatreInitializationTierProvider
import tv.twitch.android.shared.theatre.data.pub.model.TheatreInitializationTier
import tv.twitch.android.util.MainThreadHandlerProvider
import tv.twitch.android.util.toMaybe

/**
 * Dispatches theatre tiers once the first stream model is available
 */
class LegacyTheatreTierInitializer @Inject constructor(
    private val streamModelProvider: DataProvider<StreamModel>,
    private val theatreInitTierProvider: TheatreInitializationTierProvider,
    private val theatreInitTierUpdater: DataUpdater<TheatreInitializationTier>,
    experimentHelper: ExperimentHelper,
    mainThreadHandlerProvider: MainThreadHandlerProvider
) : RxPresenter<PresenterState, TheatreViewCoordinatorViewDelegate>(),
    TieredTheatreInitializer {

    /**
     * Read once at construction; when true, every attachView call goes through the main thread
     * handler instead of running inline.
     */
    private val shouldEnqueueAttachCalls: Boolean =
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.ATTACH_QUEUE)
    /**
     * Fetched only on the first posted attach call.
     */
    private val mainThreadHandler: Handler by lazy {
        mainThreadHandlerProvider.getMainThreadHandler()
    }

    companion object {
        private const val TIER_2_AND_3_DELAY_MS = 300L
    }

    /**
     * Dispatching starts during construction, independent of attachView or loadTheatrePresenters.
     */
    init {
        startTierDispatching()
    }

    override fun attachView(view: TheatreViewCoordinatorViewDelegate) {
        attach(view)
    }

    /**
     * Reading each loader's presenter for registration creates every lazy presenter, of all three
     * tiers, at this point. Later doIfInitialized calls on them therefore run their block.
     */
    override fun loadTheatrePresenters(
        tier1Presenters: List<TheatrePresenterLoader<*>>,
        tier2Presenters: List<TheatrePresenterLoader<*>>,
        tier3Presenters: List<TheatrePresenterLoader<*>>
    ) {
        // Register the presenters of all tiers for lifecycle events
        (tier1Presenters + tier2Presenters + tier3Presenters)
            .mapNotNull { it.lazyPresenter.presenter }
            .forEach(::registerInternalObjectForLifecycleEvents)

        attachPresenterViews(tier1Presenters, tier2Presenters, tier3Presenters)
    }

    private fun startTierDispatching() {
        // TIER_1 is pushed synchronously, without waiting for a stream model.
        theatreInitTierUpdater.pushUpdate(TheatreInitializationTier.TIER_1)

        // take(1) means only the first stream model starts the timer; later stream updates are
        // ignored.
        streamModelProvider
            .dataObserver()
            .take(1)
            .flatMap {
                // Zip pairs each tier with an interval tick: TIER_2 comes with the tick at 300 ms
                // and TIER_3 with the tick at 600 ms. Zip then completes because just has only two
                // items.
                Flowable.zip(
                    Flowable.just(TheatreInitializationTier.TIER_2, TheatreInitializationTier.TIER_3),
                    Flowable.interval(
                        TIER_2_AND_3_DELAY_MS,
                        TIER_2_AND_3_DELAY_MS,
                        TimeUnit.MILLISECONDS,
                        AndroidSchedulers.mainThread()
                    ),
                    BiFunction<TheatreInitializationTier, Long, TheatreInitializationTier> { tier, _ -> tier }
                )
            }
            .directSubscribe {
                theatreInitTierUpdater.pushUpdate(it)
            }
    }

    private fun attachPresenterViews(
        tier1Presenters: List<TheatrePresenterLoader<*>>,
        tier2Presenters: List<TheatrePresenterLoader<*>>,
        tier3Presenters: List<TheatrePresenterLoader<*>>
    ) {
        // Tier 1 is not gated, so its views attach on every emitted view delegate.
        viewDelegateObserver().directSubscribe {
            attachViews(tier1Presenters, it)
        }

        // Tier 2 and 3 presenters get their views once their tier has been dispatched
        theatreInitTierProvider
            .observerForTier(TheatreInitializationTier.TIER_2)
            .flatMapPublisher { viewDelegateObserver() }
            .directSubscribe { delegate -> attachViews(tier2Presenters, delegate) }
        theatreInitTierProvider
            .observerForTier(TheatreInitializationTier.TIER_3)
            .flatMapPublisher { viewDelegateObserver() }
            .directSubscribe { delegate -> attachViews(tier3Presenters, delegate) }
    }

    /**
     * switchMapMaybe drops the previous inner Maybe when a new view emission arrives, so only the
     * latest view's delegate is delivered.
     */
    private fun viewDelegateObserver() = viewObserver()
        .switchMapMaybe { it.toMaybe() }

    /**
     * Attaches in list order. With the experiment on, each call is posted separately and runs in a
     * later main-thread message, still in order.
     */
    private fun attachViews(presenters: List<TheatrePresenterLoader<*>>, delegate: TheatreViewCoordinatorViewDelegate) {
        for (presenterLoader in presenters) {
            if (shouldEnqueueAttachCalls) {
                mainThreadHandler.post { presenterLoader.attachView(delegate) }
            } else {
                presenterLoader.attachView(delegate)
            }
        }
    }
}
