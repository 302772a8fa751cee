/*
 * Supplies a collection items screen's dependencies: the collection read from the fragment's
 * arguments, plus a screen name and channel id that are both derived from the collection's channel
 * id.
 */
package tv.twitch.android.feature.collections.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.feature.collections.CollectionItemsListFragment
import tv.twitch.android.models.CollectionModel
import tv.twitch.android.shared.analytics.ProfileTrackerHelper

@Module
class CollectionItemsListFragmentModule {
    @Provides
    @Named
    fun provideSelectedCollection(fragment: CollectionItemsListFragment): CollectionModel {
        // A missing bundle, an absent key or a value of another type all end in the exception, so
        // injection fails at once.
        return fragment.arguments?.getParcelable("collection") as? CollectionModel
            ?: throw IllegalStateException("Must launch CollectionItemsListFragment with a valid CollectionModel")
    }

    @Provides
    @Named("screenName")
    fun provideScreenName(
        @Named collection: CollectionModel,
        profileTrackerHelper: ProfileTrackerHelper
    ): String {
        // A null channel id falls back to -1, the same fallback provideChannelId uses.
        return profileTrackerHelper.getScreenName(collection.channelId ?: -1)
    }

    @Provides
    @Named
    fun provideChannelId(@Named collection: CollectionModel): Int = collection.channelId ?: -1
}
