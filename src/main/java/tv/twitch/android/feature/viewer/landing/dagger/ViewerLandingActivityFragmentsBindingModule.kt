package tv.twitch.android.feature.viewer.landing.dagger

import dagger.Module
import dagger.android.ContributesAndroidInjector
import tv.twitch.android.feature.discovery.feed.dagger.DiscoveryFeedFragmentsBindingModule
import tv.twitch.android.feature.drops.dagger.DropsFragmentBindingModule
import tv.twitch.android.feature.drops.dagger.ViewerLandingDropsFragmentBindingModule
import tv.twitch.android.feature.notification.center.NotificationCenterContainerFragment
import tv.twitch.android.feature.notification.center.dagger.NotificationCenterFragmentModule
import tv.twitch.android.feature.profile.ProfileViewPagerFragment
import tv.twitch.android.feature.profile.about.ProfileInfoFragment
import tv.twitch.android.feature.profile.dagger.ChannelProfileFragmentModule
import tv.twitch.android.feature.profile.dagger.ChannelProfileHeaderFragmentModule
import tv.twitch.android.feature.profile.dagger.CommonClipsFeedListFragmentModule
import tv.twitch.android.feature.profile.dagger.ProfileHeaderModule
import tv.twitch.android.feature.profile.dagger.ProfileHomeFragmentModule
import tv.twitch.android.feature.profile.dagger.ProfileInfoFragmentModule
import tv.twitch.android.feature.profile.dagger.ProfileTabsBindingModule
import tv.twitch.android.feature.profile.dagger.ProfileViewPagerFragmentModule
import tv.twitch.android.feature.profile.home.ProfileHomeFragment
import tv.twitch.android.feature.profile.viewerlanding.ChannelProfileFragment
import tv.twitch.android.feature.profile.viewerlanding.ChannelProfileHeaderFragment
import tv.twitch.android.feature.viewer.landing.activity.ViewerActivityFragment
import tv.twitch.android.feature.viewer.landing.explore.ViewerExploreFragment
import tv.twitch.android.feature.viewer.landing.explore.explorelist.ExploreBrowseFragment
import tv.twitch.android.feature.viewer.landing.explore.explorelist.category.ExploreCategoryFragment
import tv.twitch.android.feature.viewer.landing.explore.explorelist.categorylist.ExploreCategoryListFragment
import tv.twitch.android.feature.viewer.landing.explore.explorelist.cliplist.ExploreClipsListFragment
import tv.twitch.android.feature.viewer.landing.explore.explorelist.streamlist.ExploreStreamsListFragment
import tv.twitch.android.feature.viewer.landing.explore.explorelist.videolist.ExploreSectionedVideoListFragment
import tv.twitch.android.feature.viewer.landing.explore.explorelist.videolist.ExploreVideoListFragment
import tv.twitch.android.feature.viewer.landing.explore.exploresearch.ExploreSearchBarFragment
import tv.twitch.android.feature.viewer.landing.explore.exploresearch.ExploreSearchFragment
import tv.twitch.android.feature.viewer.landing.followingdrawer.FollowingDrawerFragment
import tv.twitch.android.feature.viewer.landing.profile.ViewerProfileFragment
import tv.twitch.android.shared.clips.list.ClipsFeedArgumentsModule
import tv.twitch.android.shared.player.dagger.NoTheatrePlayerModule
import tv.twitch.android.shared.videos.list.dagger.VideoListArgumentsModule

@Module(includes = [ViewerLandingDropsFragmentBindingModule::class, DropsFragmentBindingModule::class, DiscoveryFeedFragmentsBindingModule::class])
abstract class ViewerLandingActivityFragmentsBindingModule {
    @ContributesAndroidInjector(modules = [ExploreSearchFragmentModule::class])
    abstract fun contributeExploreSearchFragment(): ExploreSearchFragment

    @ContributesAndroidInjector
    abstract fun contributeViewerExploreFragment(): ViewerExploreFragment

    @ContributesAndroidInjector
    abstract fun contributeExploreBrowseFragment(): ExploreBrowseFragment

    @ContributesAndroidInjector(modules = [ExploreCategoryListFragmentModule::class])
    abstract fun contributeExploreCategoryListFragment(): ExploreCategoryListFragment

    @ContributesAndroidInjector
    abstract fun contributeExploreSearchBarFragment(): ExploreSearchBarFragment

    @ContributesAndroidInjector(modules = [ExploreCategoryFragmentModule::class])
    abstract fun contributeExploreCategoryFragment(): ExploreCategoryFragment

    @ContributesAndroidInjector
    abstract fun contributeFollowingDrawerFragment(): FollowingDrawerFragment

    @ContributesAndroidInjector
    abstract fun contributeViewerActivityFragment(): ViewerActivityFragment

    @ContributesAndroidInjector(modules = [NotificationCenterFragmentModule::class])
    abstract fun contributeNotificationCenterContainerFragment(): NotificationCenterContainerFragment

    @ContributesAndroidInjector(modules = [ViewerProfileFragmentModule::class])
    abstract fun contributeViewerProfileFragment(): ViewerProfileFragment

    @ContributesAndroidInjector(modules = [ExploreStreamsListFragmentModule::class, NoTheatrePlayerModule::class])
    abstract fun contributeExploreStreamsListFragment(): ExploreStreamsListFragment

    @ContributesAndroidInjector(modules = [ExploreSectionedVideoListFragmentModule::class])
    abstract fun contributeExploreSectionedVideoListFragment(): ExploreSectionedVideoListFragment

    @ContributesAndroidInjector(modules = [ExploreVideoListFragmentModule::class, VideoListArgumentsModule::class])
    abstract fun contributeExploreVideoListFragment(): ExploreVideoListFragment

    @ContributesAndroidInjector(
        modules = [ExploreClipsListFragmentModule::class, CommonClipsFeedListFragmentModule::class, ClipsFeedArgumentsModule::class, NoTheatrePlayerModule::class]
    )
    abstract fun contributeExploreClipsListFragment(): ExploreClipsListFragment

    @ContributesAndroidInjector(modules = [ChannelProfileFragmentModule::class])
    abstract fun contributeChannelProfileFragment(): ChannelProfileFragment

    @ContributesAndroidInjector(modules = [ChannelProfileHeaderFragmentModule::class, ProfileHeaderModule::class])
    abstract fun contributeChannelProfileHeaderFragment(): ChannelProfileHeaderFragment

    @ContributesAndroidInjector(modules = [ProfileViewPagerFragmentModule::class, ProfileHeaderModule::class, ProfileTabsBindingModule::class])
    abstract fun contributeProfileViewPagerFragment(): ProfileViewPagerFragment

    @ContributesAndroidInjector(modules = [ProfileHomeFragmentModule::class, NoTheatrePlayerModule::class])
    abstract fun contributeProfileHomeFragment(): ProfileHomeFragment

    @ContributesAndroidInjector(modules = [ProfileInfoFragmentModule::class])
    abstract fun contributeProfileInfoFragment(): ProfileInfoFragment
}
