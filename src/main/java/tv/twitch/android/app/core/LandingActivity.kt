/*
 * Runs its whole job inside onCreate. It records the screen view, brackets the work with the page
 * latency timer, passes referrer properties and the app open to the lifecycle tracker, and starts
 * a country code refresh without waiting for it. Only after that does it hand the launching intent
 * to IntentHandler.
 */
package tv.twitch.android.app.core

import android.os.Bundle
import javax.inject.Inject
import tv.twitch.android.core.activities.TwitchDaggerActivity
import tv.twitch.android.core.buildconfig.IBuildConfig
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.analytics.branch.BranchAppOpenTracker
import tv.twitch.android.shared.fused.locale.FusedLocaleUpdater
import tv.twitch.android.shared.navigation.ApplicationLifecycleTracker
import tv.twitch.android.shared.navigation.IntentHandler
import tv.twitch.android.shared.navigation.LandingTracker
import tv.twitch.android.shared.referrer.ReferrerPropertiesProvider

/**
 * Entry point for incoming links: records the app open with its referrer, then hands the intent
 * to [IntentHandler], whose router opens the primary activity and finishes this one.
 */
class LandingActivity : TwitchDaggerActivity() {

    @Inject lateinit var intentHandler: IntentHandler
    @Inject lateinit var experimentHelper: ExperimentHelper
    @Inject lateinit var buildConfig: IBuildConfig
    @Inject lateinit var twitchAccountManager: TwitchAccountManager
    @Inject lateinit var branchAppOpenTracker: BranchAppOpenTracker
    @Inject lateinit var fusedLocaleUpdater: FusedLocaleUpdater
    @Inject lateinit var tracker: LandingTracker
    @Inject lateinit var referrerPropertiesProvider: ReferrerPropertiesProvider
    @Inject lateinit var applicationLifecycleTracker: ApplicationLifecycleTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tracker.trackScreenView()
        tracker.startPageLatencyTimer()
        // The referrer properties reach the lifecycle tracker before appOpen is reported.
        applicationLifecycleTracker.addReferrerProperties(referrerPropertiesProvider.updateProperties(this))
        applicationLifecycleTracker.appOpen(this)
        // onErrorComplete turns a failed refresh into plain completion, so the error neither
        // crashes the app nor blocks the landing. The subscription isn't kept, so the refresh may
        // outlive this activity.
        fusedLocaleUpdater.updateCountryCodeIfStale().onErrorComplete().subscribe()
        intentHandler.handleIntent(intent, true)
        // Stops right after handleIntent returns, so the timer counts only the synchronous work
        // done in onCreate.
        tracker.stopPageLatencyTimer()
    }

    /** Results of the landing's waits, reported by [LandingTracker] by their names. */
    enum class BranchInitializationState

    enum class ExperimentFetchState

    enum class CountryCodeFetchState
}
