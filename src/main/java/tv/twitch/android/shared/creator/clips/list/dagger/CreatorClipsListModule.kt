package tv.twitch.android.shared.creator.clips.list.dagger

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.shared.clips.list.ClipsFeedListTracker
import tv.twitch.android.shared.creator.clips.list.models.ClipsListEvent

class CreatorClipsListModule {

    /**
     * No tracker is supplied here, so consumers receive null.
     */
    fun provideClipsFeedListTracker(): ClipsFeedListTracker? = null

    fun provideSharedClipsListEventDispatcher() = SharedEventDispatcher<ClipsListEvent>()

    fun provideClipsListRepository() = StateObserverRepository<List<ClipModel>>()

    /**
     * Returns the same dispatcher the updater below returns, so events pushed through the updater
     * reach this provider's subscribers.
     */
    fun provideSharedClipsListEventProvider(
        sharedEventDispatcher: SharedEventDispatcher<ClipsListEvent>
    ): DataProvider<ClipsListEvent> {
        return sharedEventDispatcher
    }

    fun provideSharedClipsListEventUpdater(
        sharedEventDispatcher: SharedEventDispatcher<ClipsListEvent>
    ): DataUpdater<ClipsListEvent> {
        return sharedEventDispatcher
    }
}
