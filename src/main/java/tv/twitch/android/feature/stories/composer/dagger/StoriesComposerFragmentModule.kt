/*
 * Fragment-level composer bindings: a fixed screen name, the activity's intent extras as the
 * arguments Bundle, the launch medium read from it, and a coroutine scope for composer work.
 */
package tv.twitch.android.feature.stories.composer.dagger

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import tv.twitch.android.feature.stories.composer.NamedConstants

@Module
class StoriesComposerFragmentModule {
    @Provides
    @Named("screenName")
    fun provideScreenName(): String = "stories_composer"

    /**
     * Never returns null: an intent without extras yields an empty Bundle, which is what
     * provideMedium reads from.
     */
    @Provides
    fun provideIntentExtras(activity: FragmentActivity): Bundle {
        val extras = activity.intent.extras
        return extras ?: Bundle()
    }

    /**
     * Null unless the launcher set "medium", as showComposer does for a non-null value.
     */
    @Provides
    @Named("medium")
    fun provideMedium(args: Bundle): String? {
        return args.getString("medium")
    }

    /**
     * Unscoped, so each injection point gets a separate scope running on the IO dispatcher.
     */
    @Provides
    @Named(NamedConstants.STORIES_COMPOSER_SCOPE)
    fun provideStoryComposerFragmentCoroutineScope(): CoroutineScope = CoroutineScope(Dispatchers.IO)

}
