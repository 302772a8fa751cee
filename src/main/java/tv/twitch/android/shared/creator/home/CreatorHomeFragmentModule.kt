/*
 * Dagger module for the creator home fragment graph. Its three @Binds methods let consumers inject
 * the activity feed router, the activity feed item provider and the schedule management router by
 * interface, while Dagger builds the named implementations. The companion supplies the activity
 * feed configuration held by CreatorHomePresenter.
 */
package tv.twitch.android.shared.creator.home

import dagger.Binds
import dagger.Module
import dagger.Provides
import tv.twitch.android.feature.schedule.management.impl.ScheduleManagementRouterImpl
import tv.twitch.android.feature.schedule.management.pub.ScheduleManagementRouter
import tv.twitch.android.shared.activityfeed.data.ActivityFeedV2ItemProviderImpl
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedItemProvider
import tv.twitch.android.shared.activityfeed.pub.routers.ActivityFeedRouter
import tv.twitch.android.shared.activityfeed.routers.ActivityFeedRouterImpl
import tv.twitch.android.shared.activityfeed.ui.ActivityFeedConfiguration
import tv.twitch.android.shared.creator.home.home.CreatorHomePresenter

/**
 * Defines fragment scoped dependencies
 */
@Module
abstract class CreatorHomeFragmentModule {
    @Binds
    abstract fun provideActivityFeedRouter(routerImpl: ActivityFeedRouterImpl): ActivityFeedRouter

    /**
     * Any request for ActivityFeedItemProvider receives the V2 implementation.
     */
    @Binds
    abstract fun bindActivityFeedItemProvider(provider: ActivityFeedV2ItemProviderImpl): ActivityFeedItemProvider

    @Binds
    abstract fun bindScheduleManagementRouter(router: ScheduleManagementRouterImpl): ScheduleManagementRouter

    companion object {
        @Provides
        fun provideActivityFeedConfiguration(): ActivityFeedConfiguration = CreatorHomePresenter.configuration
    }
}
