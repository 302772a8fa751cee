/*
 * Wires the watch-streak feature: interface-to-implementation bindings, a fragment-scoped
 * milestone state repository, and a milestone fetcher chosen at injection time. The repository is
 * bound as both DataProvider and DataUpdater, so readers and writers inside one fragment component
 * use the same instance. Each injection of WatchStreakMilestoneFetcher first reads the debug
 * preferences, then builds only the selected implementation through its Provider.
 */
package tv.twitch.android.shared.watchstreaks.impl

import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Provider
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.shared.messageinput.pub.SendChatMessageGqlOperation
import tv.twitch.android.shared.watchstreaks.pub.ShareWatchStreakMilestoneInputMode
import tv.twitch.android.shared.watchstreaks.pub.ViewerMilestonePubSubClient
import tv.twitch.android.shared.watchstreaks.pub.ViewerMilestoneShareHelper
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakMilestoneFetcher
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakMilestoneState
import tv.twitch.android.shared.watchstreaks.pub.WatchStreaksDataSource
import tv.twitch.android.shared.watchstreaks.pub.WatchStreaksDebugPreferences
import tv.twitch.android.shared.watchstreaks.pub.WatchStreaksTracker

@Module
internal abstract class WatchStreaksModule {

    /**
     * Exposes the share operation as a chat-message sender typed to the share-milestone input
     * mode.
     */
    @Binds
    abstract fun bindShareWatchStreaksMilestoneSender(
        operation: ShareWatchStreakMilestoneOperation
    ): SendChatMessageGqlOperation<ShareWatchStreakMilestoneInputMode>


    @Binds
    abstract fun bindViewerMilestonePubSubClient(
        implementation: ViewerMilestonePubSubClientImpl
    ): ViewerMilestonePubSubClient

    @Binds
    abstract fun bindViewerMilestoneShareHelper(
        helper: ViewerMilestoneShareHelperImpl
    ): ViewerMilestoneShareHelper

    @Binds
    abstract fun bindWatchStreaksTracker(tracker: WatchStreaksTrackerImpl): WatchStreaksTracker

    @Binds
    abstract fun bindWatchStreaksDataSource(
        implementation: WatchStreaksDataSourceImpl
    ): WatchStreaksDataSource

    /**
     * This binding and the updater binding both resolve to the same FragmentScope repository, so
     * state written through DataUpdater is the state observed through DataProvider within that
     * component.
     */
    @Binds
    abstract fun bindWatchStreaksDataProvider(
        repo: StateObserverRepository<WatchStreakMilestoneState>
    ): DataProvider<WatchStreakMilestoneState>

    @Binds
    abstract fun bindWatchStreaksDataUpdater(
        repo: StateObserverRepository<WatchStreakMilestoneState>
    ): DataUpdater<WatchStreakMilestoneState>

    companion object {
        // FragmentScope yields one repository per fragment component; a different fragment
        // component gets its own separate repository.
        @Provides
        @FragmentScope
        fun provideWatchStreaksStateObserverRepository(): StateObserverRepository<WatchStreakMilestoneState> =
            StateObserverRepository()

        // Unscoped, so the debug flag is re-read on every injection. Toggling
        // fakeViewerMilestoneQueryResponseEnabled changes fetchers injected afterwards but not
        // ones already held.
        @Provides
        fun provideViewerMilestoneFetcher(
            debugPrefs: WatchStreaksDebugPreferences,
            realImpl: Provider<WatchStreakMilestoneFetcherImpl>,
            debugImpl: Provider<WatchStreakMilestoneDebugFetcher>
        ): WatchStreakMilestoneFetcher {
            // Provider defers construction, so the implementation that is not chosen, and its
            // dependencies, are never created.
            return if (debugPrefs.fakeViewerMilestoneQueryResponseEnabled) {
                debugImpl.get()
            } else {
                realImpl.get()
            }
        }
    }
}
