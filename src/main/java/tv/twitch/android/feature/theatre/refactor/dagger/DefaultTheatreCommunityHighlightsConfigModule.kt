package tv.twitch.android.feature.theatre.refactor.dagger

import dagger.Binds
import dagger.Provides

import javax.inject.Named

import tv.twitch.android.feature.theatre.refactor.LiveChannelCommunityHighlightsProvider
import tv.twitch.android.shared.community.highlights.CommunityHighlightsProvider

interface DefaultTheatreCommunityHighlightsConfigModule {

    @Binds
    fun bindsCommunityHighlightProvider(provider: LiveChannelCommunityHighlightsProvider): CommunityHighlightsProvider

    companion object {
        @Provides
        @Named
        fun provideCompactCommunityHighlightsEnabled(): Boolean = true
    }
}
