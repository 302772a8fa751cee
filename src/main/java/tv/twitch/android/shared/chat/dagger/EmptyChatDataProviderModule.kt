/*
 * Fills chat's player mode, header mode, width, channel and extended metadata dependencies with
 * empty implementations, for graphs that have no real source for them. Every method is unscoped
 * and returns a new empty instance per injection.
 */
package tv.twitch.android.shared.chat.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.EmptyDataProvider
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.chat.ChatWidthExperience
import tv.twitch.android.shared.chat.chatheader.ChatHeaderMode
import tv.twitch.android.shared.theatre.data.pub.EmptyPlayerModeRepository
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.theatre.data.pub.model.ExtendedPlayerMetadataState

@Module
internal class EmptyChatDataProviderModule {
    @Provides
    fun providePlayerModeProvider(): PlayerModeProvider = EmptyPlayerModeRepository()

    @Provides
    fun provideChatHeaderModeProvider(): DataProvider<ChatHeaderMode> = EmptyDataProvider()

    @Provides
    fun provideChatWidthExperienceObserver(): DataProvider<ChatWidthExperience> = EmptyDataProvider()

    @Provides
    @Named
    fun provideChatChannelProvider(): DataProvider<ChannelModel> = EmptyDataProvider()

    @Provides
    fun provideExtendedPlayerMetadataEventProvider(): DataProvider<ExtendedPlayerMetadataState> =
        EmptyDataProvider()
}
