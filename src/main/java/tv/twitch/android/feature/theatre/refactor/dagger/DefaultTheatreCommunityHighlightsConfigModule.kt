/*
 * Sets the default community highlights configuration for the theatre: the live-channel provider
 * serves as the CommunityHighlightsProvider, and the compact flag is on.
 */
package tv.twitch.android.feature.theatre.refactor.dagger

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Named

import tv.twitch.android.feature.theatre.refactor.LiveChannelCommunityHighlightsProvider
import tv.twitch.android.shared.community.highlights.CommunityHighlightsProvider

@Module
interface DefaultTheatreCommunityHighlightsConfigModule {

    @Binds
    fun bindsCommunityHighlightProvider(provider: LiveChannelCommunityHighlightsProvider): CommunityHighlightsProvider

    companion object {
        /**
         * This is hard-wired to true, so every injection of this named Boolean receives true.
         */
        @Provides
        @Named("compactCommunityHighlightsEnabled")
        fun provideCompactCommunityHighlightsEnabled(): Boolean = true
    }
}
