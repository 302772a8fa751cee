/*
 * Supplies VOD as the recommendation feedback type and "discover" as the named pageName string to
 * any graph that installs this module.
 */
package tv.twitch.android.settings.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.models.RecommendationFeedbackType

@Module
class VideoRecommendationsFeedbackPerTypeFragmentModule {
    @Provides
    fun provideItemType(): RecommendationFeedbackType {
        return RecommendationFeedbackType.VOD
    }

    @Provides
    @Named("pageName")
    fun providePageName() = "discover"
}
