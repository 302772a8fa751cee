package tv.twitch.android.shared.watchstreaks.impl

import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.watchstreaks.pub.ViewerMilestonePubSubUpdate

@Module
internal abstract class WatchStreaksDebugPubSubModule {
    @Binds
    abstract fun bindViewerMilestoneDebugPubSubDataProvider(
        eventDispatcher: SharedEventDispatcher<ViewerMilestonePubSubUpdate>,
    ): DataProvider<ViewerMilestonePubSubUpdate>

    @Binds
    abstract fun bindViewerMilestoneDebugPubSubDataUpdater(
        eventDispatcher: SharedEventDispatcher<ViewerMilestonePubSubUpdate>,
    ): DataUpdater<ViewerMilestonePubSubUpdate>

    companion object {
        // One singleton dispatcher is bound as both DataProvider and DataUpdater, so an update
        // pushed through the updater reaches every provider subscriber.
        @Provides
        @Singleton
        fun provideViewerMilestoneDebugPubSubEventDispatcher(): SharedEventDispatcher<ViewerMilestonePubSubUpdate> =
            SharedEventDispatcher()
    }
}
