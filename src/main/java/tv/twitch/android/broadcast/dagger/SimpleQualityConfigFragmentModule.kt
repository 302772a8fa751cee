/*
 * Supplies SimpleQualityConfigFragment's injected values from its argument bundle: the previous
 * screen's name and an ingest test result, with a fallback for the test result.
 */
package tv.twitch.android.broadcast.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.app.broadcast.BroadcastingConstants
import tv.twitch.android.app.broadcast.ingest.IngestTestResult
import tv.twitch.android.broadcast.onboarding.quality.simple.SimpleQualityConfigFragment
import tv.twitch.android.provider.experiments.helpers.MobileBroadcastingExperiment

@Module
class SimpleQualityConfigFragmentModule {
    @Provides
    @Named
    fun providePreviousFragment(fragment: SimpleQualityConfigFragment): String? {
        // Null when the fragment has no arguments or no previousFragment entry.
        return fragment.arguments?.getString("previousFragment")
    }

    @Provides
    fun provideIngestTestResult(
        fragment: SimpleQualityConfigFragment,
        mobileBroadcastingExperiment: MobileBroadcastingExperiment
    ): IngestTestResult? {
        val bundle = fragment.arguments
        val ingestTestResult = bundle?.getParcelable<IngestTestResult>("IngestTestResult")
        if (ingestTestResult != null) {
            return ingestTestResult
        }
        // Reached only when the bundle holds no test result: yields DEFAULT_INGEST_PARAMS when
        // isUpdatedQualitySettingsExperience is false, and null when it is true.
        return takeIf { !mobileBroadcastingExperiment.isUpdatedQualitySettingsExperience }
            ?.let { BroadcastingConstants.DEFAULT_INGEST_PARAMS }
    }

    companion object
}
