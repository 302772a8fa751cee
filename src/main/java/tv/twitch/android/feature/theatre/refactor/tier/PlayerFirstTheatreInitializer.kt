/*
 * Loads the theatre's presenters in three staggered tiers, so the player can start before less
 * urgent presenters are created. Tier 1 waits until the player reports a first play, an error or
 * playing, or until a 7-second timeout; with no player it waits only for a view delegate. Each
 * tier registers its presenters, posts their view attachment to the main handler and pushes its
 * tier to the updater. Tiers 2 and 3 start 300 ms after the provider reports the tier before them.
 * A tier whose stream is cancelled before loading is recorded in abortedTiers, and the fallback
 * observer loads it when the presenter becomes active again.
 */
package tv.twitch.android.feature.theatre.refactor.tier

import android.os.Handler
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.feature.theatre.R
import tv.twitch.android.feature.theatre.refactor.TheatreViewCoordinatorViewDelegate
import tv.twitch.android.models.player.hasPlayer
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.theatre.data.pub.TheatreInitializationTierProvider
import tv.twitch.android.shared.theatre.data.pub.model.TheatreInitializationTier
import tv.twitch.android.util.LogArg
import tv.twitch.android.util.MainThreadHandlerProvider
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.toMaybe

class PlayerFirstTheatreInitializer @Inject internal constructor(
    private val playerStateProvider: DataProvider<PlayerPresenterState>,
    private val playerModeProvider: PlayerModeProvider,
    private val theatreInitTierProvider: TheatreInitializationTierProvider,
    private val theatreInitTierUpdater: DataUpdater<TheatreInitializationTier>,
    private val crashReporterUtil: CrashReporterUtil,
    handlerProvider: MainThreadHandlerProvider
) : RxPresenter<PresenterState, TheatreViewCoordinatorViewDelegate>(), TieredTheatreInitializer {

    companion object {
        // Maximum time to wait for the player's first play or error before loading the 1st tier anyway.
        private const val FIRST_PLAY_ALLOWED_DELAY_SECS = 7L
        /**
         * Applied after the previous tier is reported, so tier 3 waits at least 600 ms in total
         * after tier 1 is pushed, plus however long the view delegate takes to appear.
         */
        private const val TIER_STAGGER_DELAY_MILLISECONDS = 300L
    }

    private val handler = handlerProvider.mainThreadHandler
    /**
     * Written from the doOnCancel callbacks and read and cleared by the fallback observer, so a
     * concurrent set is used; as a set, a tier cancelled twice is stored only once.
     */
    private val abortedTiers = CopyOnWriteArraySet<TheatreInitializationTier>()

    override fun attachView(view: TheatreViewCoordinatorViewDelegate) {
        super.attach(view)
    }

    override fun loadTheatrePresenters(
        tier1Presenters: List<TheatrePresenterLoader<*>>,
        tier2Presenters: List<TheatrePresenterLoader<*>>,
        tier3Presenters: List<TheatrePresenterLoader<*>>
    ) {
        // All four subscriptions are made at once; only tier 1 starts from the player, while tiers
        // 2 and 3 are gated by what the provider reports.
        observeForTier1(tier1Presenters)
        observeForTier2(tier2Presenters)
        observeForTier3(tier3Presenters)
        observeAbortedTiersForFallback(tier1Presenters, tier2Presenters, tier3Presenters)
    }

    /**
     * Load presenters for the 1st tier once the player reports its first play or error,
     * or after a timeout.
     */
    private fun observeForTier1(presenters: List<TheatrePresenterLoader<*>>) {
        // The Completable must finish before the first view delegate is taken, so presenters never
        // attach before the player has settled or timed out.
        val moduleLoadFlowable = firstPlayOrErrorObserver()
            .andThen(viewDelegateObserver().take(1))
            .doOnCancel {
                // Runs only when the subscription is cancelled before it finishes, so the fallback
                // can load this tier later.
                abortedTiers.add(TheatreInitializationTier.TIER_1)
                crashReporterUtil.logNonFatalException(InterruptedException(), R.string.theatre_tier_load_interrupted,
                    LogArg.Safe("1"))
            }
        // Disposed when the presenter becomes inactive; that disposal is what can trigger the
        // doOnCancel above.
        moduleLoadFlowable.mainThread().directSubscribe(DisposeOn.INACTIVE) { viewDelegate ->
            registerAndAttach(presenters, viewDelegate)
            // Pushed after registerAndAttach, so the attachments it posted to the handler are
            // still queued; this push is what releases tier 2.
            theatreInitTierUpdater.pushUpdate(TheatreInitializationTier.TIER_1)
        }
    }

    /**
     * Load presenters for the 2nd tier when the 1st tier marks its presenters as ready and a small delay,
     * which gives a small window for the 1st tier presenters to initialize.
     */
    private fun observeForTier2(presenters: List<TheatrePresenterLoader<*>>) {
        // Reacts to the provider reporting TIER_1, which normally follows the push made in
        // observeForTier1 or in the fallback.
        val readyForTier2 = theatreInitTierProvider.observerForTier(TheatreInitializationTier.TIER_1)
            .delay(TIER_STAGGER_DELAY_MILLISECONDS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        val moduleLoadFlowable = readyForTier2
            .flatMapPublisher {
                viewDelegateObserver().take(1)
            }.doOnCancel {
                abortedTiers.add(TheatreInitializationTier.TIER_2)
                crashReporterUtil.logNonFatalException(InterruptedException(), R.string.theatre_tier_load_interrupted,
                    LogArg.Safe("2"))
            }

        // As with tier 1, the tier is pushed only after its presenters are registered, and that
        // push releases tier 3.
        moduleLoadFlowable.mainThread().directSubscribe(DisposeOn.INACTIVE) { viewDelegate ->
            registerAndAttach(presenters, viewDelegate)
            theatreInitTierUpdater.pushUpdate(TheatreInitializationTier.TIER_2)
        }
    }

    /**
     * Load presenters for the 3rd tier when the 2nd tier marks its presenters as ready and a small delay.
     */
    private fun observeForTier3(presenters: List<TheatrePresenterLoader<*>>) {
        val readyForTier3 = theatreInitTierProvider.observerForTier(TheatreInitializationTier.TIER_2)
            .delay(TIER_STAGGER_DELAY_MILLISECONDS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        val moduleLoadFlowable = readyForTier3
            .flatMapPublisher {
                viewDelegateObserver().take(1)
            }.doOnCancel {
                // Tier 3 is the last tier, so nothing waits on its push, but an abort here is
                // still retried by the fallback.
                abortedTiers.add(TheatreInitializationTier.TIER_3)
                crashReporterUtil.logNonFatalException(InterruptedException(), R.string.theatre_tier_load_interrupted,
                    LogArg.Safe("3"))
            }

        moduleLoadFlowable.mainThread().directSubscribe(DisposeOn.INACTIVE) { viewDelegate ->
            registerAndAttach(presenters, viewDelegate)
            theatreInitTierUpdater.pushUpdate(TheatreInitializationTier.TIER_3)
        }
    }

    /**
     * Registers the given presenters for lifecycle handling from this root presenter
     * and subscribes the view delegate to each presenter.
     */
    private fun registerAndAttach(
        presenters: List<TheatrePresenterLoader<*>>,
        viewDelegate: TheatreViewCoordinatorViewDelegate
    ) {
        for (presenterLoader in presenters) {
            // Loaders whose lazy presenter is null are skipped entirely and are neither registered
            // for lifecycle events nor attached.
            presenterLoader.lazyPresenter.presenter?.let { presenter ->
                registerInternalObjectForLifecycleEvents(presenter)
                // Attaching is deferred to a later main-loop pass, so registration and the tier
                // push finish first.
                handler.post {
                    presenterLoader.attachView(viewDelegate)
                }
            }
        }
    }

    /**
     * An observerable that marks the current media load (and its associated player) as ready for
     * another to begin loading. We deem the load ready to move on when we receive an update from
     * the player with the below states.
     */
    private fun firstPlayOrErrorObserver(): Completable {
        // Without a player there is nothing to wait for, so tier 1 depends only on the view
        // delegate.
        return if (playerModeProvider.getActivePlayerMode().hasPlayer()) {
            // TODO: Do we need this? Should we just ignore errors here and continue?
            playerStateProvider.dataObserver()
                .filter {
                    // Only the first matching state counts. If none arrives within
                    // FIRST_PLAY_ALLOWED_DELAY_SECS, the timeout switches to a completed
                    // Completable instead of failing, so tier 1 still loads.
                    when (it) {
                        is PlayerPresenterState.FirstPlay, is PlayerPresenterState.Error, PlayerPresenterState.Playing -> true
                        else -> false
                    }
                }
                .take(1)
                .ignoreElements()
                .timeout(FIRST_PLAY_ALLOWED_DELAY_SECS, TimeUnit.SECONDS, AndroidSchedulers.mainThread(), Completable.complete())
        } else {
            Completable.complete()
        }
    }

    private fun observeAbortedTiersForFallback(
        tier1Presenters: List<TheatrePresenterLoader<*>>,
        tier2Presenters: List<TheatrePresenterLoader<*>>,
        tier3Presenters: List<TheatrePresenterLoader<*>>
    ) {
        // switchMap drops a pending view wait when the presenter turns inactive, because the inner
        // stream is replaced by never.
        onActiveObserver().switchMap { active ->
            if (active && !abortedTiers.isEmpty()) {
                // The Pair holds the live set rather than a copy, and the destructured name in the
                // subscriber shadows the field.
                viewDelegateObserver().take(1).map { viewDelegate -> Pair(abortedTiers, viewDelegate) }
            } else {
                Flowable.never()
            }
        }.mainThread().directSubscribe { (abortedTiers, viewDelegate) ->
            for (tier in abortedTiers.sorted()) {
                val presenters = when (tier) {
                    TheatreInitializationTier.TIER_1 -> tier1Presenters
                    TheatreInitializationTier.TIER_2 -> tier2Presenters
                    TheatreInitializationTier.TIER_3 -> tier3Presenters
                }
                registerAndAttach(presenters, viewDelegate)
                theatreInitTierUpdater.pushUpdate(tier)
            }
            // Cleared after loading so a later activation does not register the same presenters
            // again.
            abortedTiers.clear()
        }
    }

    private fun viewDelegateObserver(): Flowable<TheatreViewCoordinatorViewDelegate> {
        // Each view emission is converted with toMaybe, and empty results are dropped. A newer
        // view replaces one that has not yet produced a delegate.
        return viewObserver().switchMapMaybe {
            it.toMaybe()
        }
    }
}
