/*
 * Dagger bindings for the creator clips list: no feed tracker, a fragment-scoped clips-list event
 * dispatcher, a fragment-scoped repository of clip lists, and three named Boolean filter flags.
 * The dispatcher is bound again as both a DataProvider and a DataUpdater of ClipsListEvent.
 * Because the dispatcher is scoped, both bindings hand out the same instance within a fragment, so
 * events pushed through the updater reach the provider's subscribers.
 */
package tv.twitch.android.shared.creator.clips.list.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.shared.clips.list.ClipsFeedListTracker
import tv.twitch.android.shared.creator.clips.list.models.ClipsListEvent

@Module
class CreatorClipsListModule {

    /**
     * Whatever injects the nullable tracker receives null from this module.
     */
    @Provides
    fun provideClipsFeedListTracker(): ClipsFeedListTracker? = null

    @Provides
    @FragmentScope
    fun provideSharedClipsListEventDispatcher() = SharedEventDispatcher<ClipsListEvent>()

    @Provides
    @FragmentScope
    fun provideClipsListRepository() = StateObserverRepository<List<ClipModel>>()

    @Provides
    fun provideSharedClipsListEventProvider(
        sharedEventDispatcher: SharedEventDispatcher<ClipsListEvent>
    ): DataProvider<ClipsListEvent> {
        return sharedEventDispatcher
    }

    @Provides
    fun provideSharedClipsListEventUpdater(
        sharedEventDispatcher: SharedEventDispatcher<ClipsListEvent>
    ): DataUpdater<ClipsListEvent> {
        return sharedEventDispatcher
    }

    /**
     * The list shows the clips of the user's own channel, as the clips pager's first page does.
     */
    @Provides
    @Named("filterClipsOfChannel")
    fun provideFilterClipsOfChannel(): Boolean = true

    /**
     * This list does not filter for clips curated by the user or for featured clips.
     */
    @Provides
    @Named("filterClipsCuratedByUser")
    fun provideFilterClipsCuratedByUser(): Boolean = false

    @Provides
    @Named("filterFeaturedClips")
    fun provideFilterFeaturedClips(): Boolean = false
}
