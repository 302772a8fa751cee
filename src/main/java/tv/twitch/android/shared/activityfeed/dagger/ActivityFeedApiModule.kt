package tv.twitch.android.shared.activityfeed.dagger

import dagger.Binds
import dagger.Module
import tv.twitch.android.shared.activityfeed.data.gql.ActivityFeedApiV2ApiImpl
import tv.twitch.android.shared.activityfeed.pub.ActivityFeedApi

@Module
interface ActivityFeedApiModule {
    @Binds
    fun bindActivityFeedApi(activityFeedApiV2ApiImpl: ActivityFeedApiV2ApiImpl): ActivityFeedApi
}
