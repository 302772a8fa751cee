package tv.twitch.android.shared.clips.list

import android.os.Bundle
import dagger.Module
import dagger.Provides

/**
 * Provides the clips feed configuration from the arguments bundle.
 */
@Module
class ClipsFeedArgumentsModule {
    @Provides
    fun provideClipsFeedConfiguration(args: Bundle): ClipsFeedConfiguration {
        return ClipsFeedConfiguration(
            args.getBoolean(
                "ClipsFeedHeaderEnabled",
                DEFAULT_CLIPS_FEED_HEADER_ENABLED
            )
        )
    }

    companion object {
        /**
         * Whether the feed header is enabled when the arguments don't specify it.
         */
        private const val DEFAULT_CLIPS_FEED_HEADER_ENABLED = true
    }
}
