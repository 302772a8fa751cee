/*
 * Supplies the advanced quality config screen's inputs. The ingest test result comes from the
 * fragment's arguments, and the setup tracker screen is fixed to Quality.Advanced.
 */
package tv.twitch.android.broadcast.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.app.broadcast.ingest.IngestTestResult
import tv.twitch.android.broadcast.onboarding.quality.advanced.BroadcastQualityConfigFragment
import tv.twitch.android.broadcast.tracker.GameBroadcastSetupTracker

@Module
class BroadcastQualityConfigFragmentModule {
    @Provides
    fun provideIngestTestResult(fragment: BroadcastQualityConfigFragment): IngestTestResult {
        // requireNotNull throws IllegalArgumentException with this message when the arguments are
        // null or hold no "IngestTestResult", so the fragment must be created with it.
        return requireNotNull(
            fragment.arguments?.getParcelable<IngestTestResult>(
                "IngestTestResult"
            )
        ) { "Expecting non-null ingest test result." }
    }

    @Provides
    fun provideBroadcastScreenName(): GameBroadcastSetupTracker.BroadcastSetupScreen.Quality =
        GameBroadcastSetupTracker.BroadcastSetupScreen.Quality.Advanced
}
