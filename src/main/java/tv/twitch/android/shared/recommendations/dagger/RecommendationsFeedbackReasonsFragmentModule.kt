/*
 * Supplies the recommendation feedback reasons fragment's dependencies from its arguments and host
 * activity. The RecommendationInfo parcelable is read once and then drives both the page name and
 * the choice of context, while the request id comes from the argument bundle. A missing
 * RecommendationInfo or request id makes injection throw IllegalStateException through error.
 */
package tv.twitch.android.shared.recommendations.dagger

import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.resources.R
import tv.twitch.android.models.recommendationfeedback.RecommendationInfo
import tv.twitch.android.shared.recommendations.reasons.RecommendationsFeedbackReasonsFragment

@Module
class RecommendationsFeedbackReasonsFragmentModule {
    @Provides
    fun provideItemType(fragment: RecommendationsFeedbackReasonsFragment): RecommendationInfo {
        return fragment.arguments?.getParcelable("recommendationInfo")
            ?: error("Missing RecommendationInfo")
    }

    /**
     * Falls back to "discover" when the info has no feed metadata or its screen name is null.
     */
    @Provides
    @Named("pageName")
    fun providePageName(recommendationInfo: RecommendationInfo) = recommendationInfo
        .discoveryFeedMetadata?.screenName ?: "discover"

    @Provides
    fun provideArgs(fragment: RecommendationsFeedbackReasonsFragment): Bundle {
        return fragment.arguments ?: Bundle()
    }

    @Provides
    @Named
    fun provideRequestId(args: Bundle): String {
        return args.getString("recommendationRequestIdString", null)
            ?: error("Missing request id")
    }

    @Provides
    @Named
    fun provideContextWrapper(
        activity: FragmentActivity,
        recommendationInfo: RecommendationInfo
    ): ContextWrapper {
        // Only an explicit true forces dark; null metadata or false returns the activity
        // unchanged.
        return if (recommendationInfo.discoveryFeedMetadata?.darkThemeOverride == true) {
            val darkThemeWrapper = ContextThemeWrapper(activity, R.style.Theme_Twitch).apply {
                // Create a new configuration that forces night mode.
                val configuration = Configuration().apply {
                    uiMode = Configuration.UI_MODE_NIGHT_YES
                }
                // The override must be set before the wrapper first loads resources, which is why
                // it is applied right after construction.
                applyOverrideConfiguration(configuration)
            }
            darkThemeWrapper
        } else {
            activity
        }
    }
}
