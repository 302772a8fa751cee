/*
 * Dagger module that binds the viewer network interfaces to their implementations. The
 * resume-watching fetcher binding is singleton-scoped, and the other bindings here carry no scope.
 * The discovery feed API is chosen when it is provided, based on a debug preference.
 */
package tv.twitch.android.shared.viewer.network.di

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Provider
import javax.inject.Singleton

import tv.twitch.android.shared.chomments.pub.ChommentsApi
import tv.twitch.android.shared.preferences.ViewerGrowthDebugSharedPreferences
import tv.twitch.android.shared.video.bookmarks.pub.IVideoBookmarkApi
import tv.twitch.android.shared.viewer.growth.debug.DebugDiscoveryFeedApiImpl
import tv.twitch.android.shared.viewer.network.ChommentsApiImpl
import tv.twitch.android.shared.viewer.network.DiscoverApi
import tv.twitch.android.shared.viewer.network.VideoBookmarkApi
import tv.twitch.android.shared.viewer.network.discoveryfeed.DiscoveryFeedApiImpl
import tv.twitch.android.shared.viewer.network.raidsettings.RaidSettingsApiImpl
import tv.twitch.android.shared.viewer.network.resumewatching.ResumeWatchingFetcher
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedApi
import tv.twitch.android.shared.viewer.pub.IDiscoverApi
import tv.twitch.android.shared.viewer.pub.IResumeWatchingFetcher
import tv.twitch.android.shared.viewer.pub.raid.RaidSettingsApi

@Module
interface ViewerNetworkModule {

    /**
     * Singleton scope means one fetcher instance is shared across every injection site in the
     * component.
     */
    @Suppress("UNUSED")
    @Binds
    @Singleton
    fun bindsResumeWatchingFetcher(resumeWatchingFetcher: ResumeWatchingFetcher): IResumeWatchingFetcher

    @Suppress("UNUSED")
    @Binds
    fun bindsChommentsApi(chommentsApi: ChommentsApiImpl): ChommentsApi

    @Suppress("UNUSED")
    @Binds
    fun bindsIVideoBookmarkApi(videoBookmarkApi: VideoBookmarkApi): IVideoBookmarkApi

    @Suppress("UNUSED")
    @Binds
    fun bindsIDiscoverApi(discoverApi: DiscoverApi): IDiscoverApi

    companion object {
        /**
         * The provider has no scope, so the debug preference is read again each time
         * DiscoveryFeedApi is injected, and a change to it affects later injections.
         */
        @Provides
        @Suppress("UNUSED")
        fun provideStreamInfoApi(
            debugPrefs: ViewerGrowthDebugSharedPreferences,
            discoveryFeedApi: Provider<DiscoveryFeedApiImpl>,
            debugDiscoveryFeedApi: Provider<DebugDiscoveryFeedApiImpl>
        ): DiscoveryFeedApi {
            // Each implementation arrives as a Provider, so get() is called only on the chosen
            // branch, and this method does not construct the other implementation or its
            // dependencies.
            return if (debugPrefs.isMDFDebugEnabled) {
                debugDiscoveryFeedApi.get()
            } else {
                discoveryFeedApi.get()
            }
        }
    }

    @Binds
    fun bindRaidSettingsApi(raidSettingsApi: RaidSettingsApiImpl): RaidSettingsApi
}
