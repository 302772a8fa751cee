/*
 * Binds the chat implementation as the default CommunityHighlightsProvider and supplies the
 * compact highlights flag as a constant.
 */
package tv.twitch.android.shared.chat.dagger

import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.shared.chat.communityhighlight.ChatCommunityHighlightsProvider
import tv.twitch.android.shared.community.highlights.CommunityHighlightsProvider

/**
 * Default config values for the module.
 */
@Module
interface DefaultCommunityHighlightsConfigModule {

    @Binds
    fun bindsCommunityHighlightProvider(
        chatCommunityHighlightsProvider: ChatCommunityHighlightsProvider
    ): CommunityHighlightsProvider

    companion object {
        @Provides
        @Named("compactCommunityHighlightsEnabled")
        fun provideCompactCommunityHighlightsEnabled(): Boolean = false
    }
}
