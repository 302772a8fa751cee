package tv.twitch.android.shared.creator.analytics.network

import dagger.Binds
import dagger.Module
import tv.twitch.android.shared.creator.analytics.pub.CreatorAnalyticsApi

/**
 * Gives the analytics screens the GraphQL implementation of the analytics API.
 */
@Module
interface CreatorAnalyticsApiModule {
    @Binds
    fun bindCreatorAnalyticsApi(impl: CreatorAnalyticsApiImpl): CreatorAnalyticsApi
}
