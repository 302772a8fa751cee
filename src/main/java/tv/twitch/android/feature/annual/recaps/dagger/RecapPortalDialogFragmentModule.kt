/*
 * Wires the recap portal dialog's graph: AnnualRecapTrackerImpl serves as the tracker, and the
 * params come from the fragment's arguments.
 */
package tv.twitch.android.feature.annual.recaps.dagger

import dagger.Binds
import dagger.Module
import dagger.Provides
import tv.twitch.android.feature.annual.recaps.pub.AnnualRecapTracker
import tv.twitch.android.feature.annual.recaps.pub.RecapPortalParams
import tv.twitch.android.feature.annual.recaps.tracking.AnnualRecapTrackerImpl
import tv.twitch.android.feature.annual.recaps.webview.RecapPortalDialogFragment

/**
 * The recap portal dialog's graph: the params the router put in its arguments and the tracker.
 */
@Module
abstract class RecapPortalDialogFragmentModule {
    @Binds
    abstract fun bindAnnualRecapTracker(tracker: AnnualRecapTrackerImpl): AnnualRecapTracker

    companion object {
        @Provides
        fun provideRecapPortalParams(fragment: RecapPortalDialogFragment): RecapPortalParams {
            // Null arguments, or nothing parcelable under "recapParams", fail injection with
            // IllegalArgumentException, so the arguments must be set before the fragment is
            // injected.
            return fragment.arguments?.getParcelable("recapParams")
                ?: throw IllegalArgumentException("RecapPortalDialogFragment is missing its recapParams")
        }
    }
}
