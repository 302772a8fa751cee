package tv.twitch.android.feature.discovery.feed.dagger

import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named
import tv.twitch.android.core.dagger.scopes.ActivityScope
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.models.discoveryfeed.DiscoveryFeedStoriesShelfGestureEvent
import tv.twitch.android.feature.discovery.feed.pager.DiscoveryFeedPagerFragment
import tv.twitch.android.feature.discovery.feed.tab.DiscoveryFeedHomeFragment
import tv.twitch.android.shared.in_feed_ads.dagger.InFeedAdsModule
import tv.twitch.android.shared.player.dagger.NoTheatrePlayerModule

/** The discovery feed's home tab and the feed pager that its tabs show, as the viewer landing activity opens them. */
@Module
abstract class DiscoveryFeedFragmentsBindingModule {
    /**
     * One per activity: the home fragment and the feed pagers are sibling fragments, so the pagers'
     * gestures and initial load reach the home presenter only through the activity's instance.
     */
    companion object {
        @Provides
        @ActivityScope
        fun provideDiscoveryFeedStoriesShelfGestureEventDispatcher(): SharedEventDispatcher<DiscoveryFeedStoriesShelfGestureEvent> =
            SharedEventDispatcher()

        @Provides
        @Named
        @ActivityScope
        fun provideDiscoveryFeedInitialLoadEventDispatcher(): SharedEventDispatcher<Unit> =
            SharedEventDispatcher()
    }

    @FragmentScope
    @ContributesAndroidInjector(
        modules = [DiscoveryFeedHomeFragmentModule::class, DiscoveryFeedFragmentModule::class,
            SharedDiscoveryFeedModule::class, DiscoveryFeedStoriesShelfModule::class]
    )
    abstract fun contributeDiscoveryFeedHomeFragment(): DiscoveryFeedHomeFragment

    @FragmentScope
    @ContributesAndroidInjector(
        modules = [DiscoveryFeedPagerFragmentModule::class, DiscoveryFeedCoreModule::class, DiscoveryFeedFragmentModule::class,
            SharedDiscoveryFeedModule::class, DiscoveryFeedStoriesShelfModule::class, InFeedAdsModule::class, NoTheatrePlayerModule::class]
    )
    abstract fun contributeDiscoveryFeedPagerFragment(): DiscoveryFeedPagerFragment
}
