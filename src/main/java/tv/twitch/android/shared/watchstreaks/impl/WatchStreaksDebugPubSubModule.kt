/*
 * Dagger bindings for the watch-streak debug tooling and both preference stores. A single
 * singleton SharedEventDispatcher is exposed as both its DataProvider and its DataUpdater
 * interface. Whatever writes milestone pub-sub updates and whatever reads them therefore share one
 * instance.
 */
package tv.twitch.android.shared.watchstreaks.impl

import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.watchstreaks.pub.ViewerMilestonePubSubUpdate
import tv.twitch.android.shared.watchstreaks.pub.WatchStreaksDebugPreferences
import tv.twitch.android.shared.watchstreaks.pub.WatchStreaksPreferences
import tv.twitch.android.shared.watchstreaks.pub.WatchStreaksTheaterDebugMenu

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

    /**
     * The remaining bindings map internal implementations to their public interfaces, so callers
     * outside the module depend only on the interfaces.
     */
    @Binds
    abstract fun bindWatchStreaksTheaterDebugMenu(menu: WatchStreaksTheaterDebugMenuImpl): WatchStreaksTheaterDebugMenu

    @Binds
    abstract fun bindWatchStreaksDebugPreferences(
        implementation: WatchStreaksDebugPreferencesImpl
    ): WatchStreaksDebugPreferences

    @Binds
    abstract fun bindWatchStreaksPreferences(implementation: WatchStreaksPreferencesImpl): WatchStreaksPreferences

    companion object {
        @Provides
        @Singleton
        fun provideViewerMilestoneDebugPubSubEventDispatcher(): SharedEventDispatcher<ViewerMilestonePubSubUpdate> =
            SharedEventDispatcher()
    }
}
