/*
 * Provides the Dagger bindings for the creator content fragment's graph. A single screen name
 * string is provided and reused as both the tracking location and the callout location. The
 * fragment's arguments are exposed as a Bundle, and the sub screen name is bound to null. The
 * options menu presenter comes from its factory, and the clips list config is built from the
 * briefs eligibility check.
 */
package tv.twitch.android.feature.creator.content.fragment

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.creator.callout.CreatorCalloutTracker
import tv.twitch.android.shared.creator.clips.list.models.ItemViewConfig
import tv.twitch.android.shared.creator.clips.list.models.ListConfig

@Module
class CreatorContentFragmentModule {

    @Provides
    @Named("screenName")
    fun provideScreenName(): String {
        return "creator_mode_content"
    }

    /**
     * Returns the screenName value unchanged, so the tracking location reads creator_mode_content.
     */
    @Provides
    @Named("TrackingLocation")
    fun provideTrackingLocation(@Named("screenName") screenName: String): String = screenName

    @Provides
    @Named(CreatorCalloutTracker.LOCATION_PROPERTY)
    fun provideCalloutLocation(@Named("screenName") screenName: String): String = screenName

    @Provides
    fun provideArgs(fragment: CreatorContentFragment): Bundle {
        // A fragment created without arguments gets an empty Bundle, so consumers of this binding
        // never receive null.
        return fragment.arguments ?: Bundle()
    }

    @Provides
    @Named("subScreenName")
    fun provideSubScreenName(): String? {
        // Bound as a nullable String so that dependants on this screen see no sub screen name.
        return null
    }

    @Provides
    fun provideOptionsMenuPresenter(
        optionsMenuPresenterFactory: CreatorContentOptionsMenuPresenterFactory
    ): CreatorContentOptionsMenuPresenter {
        return optionsMenuPresenterFactory.provideOptionsMenuPresenter()
    }

    @Provides
    fun provideCreatorClipsListConfig(
        creatorBriefsEligibilityProvider: CreatorBriefsEligibilityProvider
    ): ListConfig {
        // Uses the same eligibility check that decides which child the fragment presenter shows.
        // Eligible creators get a fixed count of 3 clips; otherwise the count is null.
        return ListConfig(
            itemViewConfig = ItemViewConfig.Default,
            staticItemCount = if (creatorBriefsEligibilityProvider.canCreateBriefs()) 3 else null
        )
    }
}
