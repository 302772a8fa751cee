/*
 * Dagger bindings let anything that injects the activity feed's public interfaces receive the
 * GraphQL-backed ActivityFeedApiV2ApiImpl and the ActivityFeedPreferencesImpl, without depending
 * on those classes.
 */
package tv.twitch.android.shared.activityfeed.dagger

import dagger.Binds
import dagger.Module
import tv.twitch.android.shared.activityfeed.ActivityFeedPreferencesImpl
import tv.twitch.android.shared.activityfeed.data.gql.ActivityFeedApiV2ApiImpl
import tv.twitch.android.shared.activityfeed.pub.ActivityFeedApi
import tv.twitch.android.shared.activityfeed.pub.ActivityFeedPreferences

@Module
interface ActivityFeedApiModule {
    @Binds
    fun bindActivityFeedApi(activityFeedApiV2ApiImpl: ActivityFeedApiV2ApiImpl): ActivityFeedApi

    @Binds
    fun bindActivityFeedPreferences(impl: ActivityFeedPreferencesImpl): ActivityFeedPreferences
}
