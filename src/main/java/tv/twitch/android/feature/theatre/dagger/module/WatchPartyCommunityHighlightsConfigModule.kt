/*
 * Binds the chat-based highlights provider as the reusable CommunityHighlightsProvider and turns
 * compact community highlights on. The flag lives in a companion object because an interface
 * module can declare only abstract bindings.
 */
package tv.twitch.android.feature.theatre.dagger.module

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Reusable

import javax.inject.Named

import tv.twitch.android.shared.chat.communityhighlight.ChatCommunityHighlightsProvider
import tv.twitch.android.shared.community.highlights.CommunityHighlightsProvider

@Module
interface WatchPartyCommunityHighlightsConfigModule {

    @Binds
    @Reusable
    fun bindsCommunityHighlightProvider(provider: ChatCommunityHighlightsProvider): CommunityHighlightsProvider

    companion object {

        @Provides
        @Named("compactCommunityHighlightsEnabled")
        fun provideCompactCommunityHighlightsEnabled(): Boolean = true
    }
}
