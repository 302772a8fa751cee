/*
 * Builds objects from the hosting activity for the discovery feed fragment. It supplies a context
 * that forces the app theme into dark mode, and a recommendation feedback bottom sheet delegate.
 */
package tv.twitch.android.feature.discovery.feed.dagger

import android.content.ContextWrapper
import android.content.res.Configuration

import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity

import dagger.Module
import dagger.Provides

import javax.inject.Named

import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.recommendations.RecommendationFeedbackBottomSheetViewDelegate

@Module
abstract class DiscoveryFeedFragmentModule {

    @Module
    companion object {
        @Named
        @Provides
        fun provideContextWrapper(activity: FragmentActivity): ContextWrapper {
            // Wraps the activity so that views inflated with this context use the app theme, not
            // the activity's own theme.
            val contextTheme = ContextThemeWrapper(activity, R.style.Theme_Twitch)
            // Starts from an empty Configuration and sets only the night bit, so the override
            // forces dark resources whatever the system setting is.
            val configuration = Configuration().apply { uiMode = Configuration.UI_MODE_NIGHT_YES }
            // This must run before anything reads the wrapper's resources. The appcompat
            // ContextThemeWrapper throws IllegalStateException if the override is applied after
            // the resources have been created.
            contextTheme.applyOverrideConfiguration(configuration)

            return contextTheme
        }

        @Provides
        fun provideRecommendationFeedbackBottomViewDelegate(
            activity: FragmentActivity
        ) : RecommendationFeedbackBottomSheetViewDelegate {
            // There is no scope annotation, so every injection builds a new delegate tied to the
            // activity.
            return RecommendationFeedbackBottomSheetViewDelegate(activity)
        }
    }
}
