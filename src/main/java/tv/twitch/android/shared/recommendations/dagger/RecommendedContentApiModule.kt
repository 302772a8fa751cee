/*
 * Dagger module that binds RecommendedContentApiImpl as the object injected wherever
 * RecommendedContentApi is requested.
 */
package tv.twitch.android.shared.recommendations.dagger

import dagger.Binds
import dagger.Module
import tv.twitch.android.shared.recommendations.network.RecommendedContentApiImpl
import tv.twitch.android.shared.recommendations.pub.RecommendedContentApi

@Module
interface RecommendedContentApiModule {
    @Binds
    fun bindRecommendedContentApi(recommendedContentApiImpl: RecommendedContentApiImpl): RecommendedContentApi
}
