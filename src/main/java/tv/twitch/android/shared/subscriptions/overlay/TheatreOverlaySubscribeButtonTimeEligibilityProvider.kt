/*
 * Decides when the theatre overlay subscribe button may show and exposes that as a stream of
 * Eligibility values. The last display time is kept in CommerceSharedPreferences and mirrored in a
 * BehaviorSubject. Each new timestamp restarts, via switchMap, a timer that emits NotYetEligible
 * at once, then Eligible after a computed delay and again every display interval. In debug mode
 * the configuration comes from the debug presenter instead of DEFAULT, the presenter is told about
 * each recomputed delay, and its reset event clears the stored timestamp.
 */
package tv.twitch.android.shared.subscriptions.overlay

import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import kotlin.math.max
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.shared.commerce.debug.CommerceDebugSharedPreferenceFile
import tv.twitch.android.shared.preferences.CommerceSharedPreferences
import tv.twitch.android.shared.subscriptions.debug.TheatreOverlaySubscribeButtonDebugPresenter
import tv.twitch.android.shared.subscriptions.overlay.TheatreOverlaySubscribeButtonEligibilityFetcher.Eligibility
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.flow
import tv.twitch.android.util.safeSubscribe

@FragmentScope
class TheatreOverlaySubscribeButtonTimeEligibilityProvider @Inject constructor(
    private val commerceSharedPreferences: CommerceSharedPreferences,
    private val dateUtil: CoreDateUtil,
    private val buildConfigUtil: BuildConfigUtil,
    private val debugPrefs: CommerceDebugSharedPreferenceFile,
    private val theatreOverlaySubscribeButtonDebugPresenterProvider: Provider<TheatreOverlaySubscribeButtonDebugPresenter>
) : DataProvider<Eligibility> {

    /**
     * Seeded from the persisted value so a new subscriber gets the last known display time at
     * once.
     */
    private val displayTimestampSubject = BehaviorSubject.createDefault(
        commerceSharedPreferences.lastOverlaySubscribeButtonDisplayTimestampMillis
    )

    init {
        if (isDebugModeEnabled) {
            theatreOverlaySubscribeButtonDebugPresenterProvider.get()
                .eventObserver
                .ofType(TheatreOverlaySubscribeButtonDebugPresenter.PresenterEvent.ResetTimersRequested::class.java)
                .safeSubscribe {
                    // Writing 0 makes the delay fall back to minDelayMillis, since 0 plus the
                    // interval lies far in the past.
                    recordLastDisplayTimestamp(0)
                }
        }
    }

    companion object {}

    enum class DisplayConfiguration(
        val minDelayMillis: Long,
        val displayIntervalMillis: Long
    ) {
        DEFAULT(
            minDelayMillis = TimeUnit.MINUTES.toMillis(15),
            displayIntervalMillis = TimeUnit.MINUTES.toMillis(90),
        ),
        DEBUG(
            minDelayMillis = TimeUnit.SECONDS.toMillis(15),
            displayIntervalMillis = TimeUnit.SECONDS.toMillis(30),
        )
    }

    override fun dataObserver(): Flowable<Eligibility> {
        // The debug check is read when dataObserver is called, so a later change to the debug
        // preference affects only later calls.
        return if (isDebugModeEnabled) {
            debugDataObserver()
        } else {
            displayTimestampSubject
                .flow()
                .switchMap { lastDisplayTimestampMillis ->
                    val configuration = DisplayConfiguration.DEFAULT
                    val displayDelayMillis = getOverlaySubscribeButtonDisplayDelayMillis(
                        configuration = configuration,
                        lastDisplayTimestampMillis = lastDisplayTimestampMillis
                    )
                    createDelayedDisplayEligibilityFlowable(
                        configuration = configuration,
                        displayDelayMillis = displayDelayMillis
                    )
                }
        }
    }

    private val isDebugModeEnabled: Boolean
        get() = buildConfigUtil.isDebugConfigEnabled() && debugPrefs.isTheatreOverlaySubscribeButtonDebugEnabled

    private fun createDelayedDisplayEligibilityFlowable(
        configuration: DisplayConfiguration,
        displayDelayMillis: Long
    ): Flowable<Eligibility> {
        // interval emits tick 0 after displayDelayMillis and one more tick every
        // displayIntervalMillis, so Eligible repeats; e.g. DEFAULT with a 15-minute delay gives
        // Eligible at 15, 105 and 195 minutes.
        return Flowable.interval(
            displayDelayMillis,
            configuration.displayIntervalMillis,
            TimeUnit.MILLISECONDS
        )
            // -1 marks the immediate emission before the first delayed tick
            .startWith(-1L)
            .map { tickNumber ->
                if (tickNumber == -1L) {
                    Eligibility.NotYetEligible()
                } else {
                    Eligibility.Eligible
                }
            }
    }

    private fun debugDataObserver(): Flowable<Eligibility> {
        val debugPresenter = theatreOverlaySubscribeButtonDebugPresenterProvider.get()
        // combineLatest emits nothing until the debug presenter has produced a configuration, and
        // a new configuration recomputes the delay just as a new timestamp does.
        return Flowable.combineLatest(
            displayTimestampSubject.flow(),
            debugPresenter.displayConfigurationObserver
        ) { lastDisplayTimestampMillis, displayConfiguration ->
            Pair(lastDisplayTimestampMillis, displayConfiguration)
        }.switchMap { (lastDisplayTimestampMillis, displayConfiguration) ->
            val displayDelayMillis = getOverlaySubscribeButtonDisplayDelayMillis(
                configuration = displayConfiguration,
                lastDisplayTimestampMillis = lastDisplayTimestampMillis
            )
            debugPresenter.notifyTimestampsUpdated(
                lastSeenTimeMillis = lastDisplayTimestampMillis,
                initialDelayMillis = displayDelayMillis,
                currentTimeMillis = dateUtil.currentTimeInMillis
            )
            createDelayedDisplayEligibilityFlowable(
                configuration = displayConfiguration,
                displayDelayMillis = displayDelayMillis
            )
        }
    }

    /**
     * Persists first, then pushes to the subject, so the running timer restarts with the new time
     * and later instances read the same value from preferences.
     */
    fun recordLastDisplayTimestamp(timestampMillis: Long) {
        commerceSharedPreferences.lastOverlaySubscribeButtonDisplayTimestampMillis = timestampMillis
        displayTimestampSubject.onNext(timestampMillis)
    }

    private fun getOverlaySubscribeButtonDisplayDelayMillis(configuration: DisplayConfiguration, lastDisplayTimestampMillis: Long): Long {
        val currentTimestampMillis = dateUtil.currentTimeInMillis
        val minimumDisplayTimestamp = lastDisplayTimestampMillis + configuration.displayIntervalMillis
        val minimumTimestampSinceAppStart = currentTimestampMillis + configuration.minDelayMillis
        // Takes the later of last display plus one interval and now plus minDelayMillis, as an
        // offset from now; e.g. DEFAULT, shown 30 minutes ago: max(now+60min, now+15min) - now =
        // 60 minutes. The result is never below minDelayMillis.
        return max(minimumDisplayTimestamp, minimumTimestampSinceAppStart) - currentTimestampMillis
    }
}
