package tv.twitch.android.broadcast.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.broadcast.onboarding.quality.ingest.IngestTestProgressConfiguration
import tv.twitch.android.broadcast.onboarding.quality.ingest.IngestTestProgressFragment

@Module
class IngestTestProgressFragmentModule {
    /**
     * InternalBroadcastRouter always puts the configuration under "IngestTestProgressConfig";
     * without it, injection throws IllegalArgumentException.
     */
    @Provides
    fun provideIngestTestProgressConfiguration(fragment: IngestTestProgressFragment): IngestTestProgressConfiguration {
        return requireNotNull(
            fragment.arguments?.getParcelable<IngestTestProgressConfiguration>("IngestTestProgressConfig")
        ) { "Expecting an ingest test progress configuration." }
    }
}
