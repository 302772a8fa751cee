/*
 * Binds live chat data for the theatre. A fragment-scoped event dispatcher carries theatre chat
 * requests, and one dispatcher instance is exposed both as a DataProvider for listeners and as a
 * DataUpdater for senders. The chat header mode, chat width and emote picker location are
 * re-exposed from their concrete providers under interface types.
 */
package tv.twitch.android.feature.theatre.refactor.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.feature.theatre.live.LiveChatEmotePickerLocationDataProvider
import tv.twitch.android.feature.theatre.refactor.datasource.ChatWidthExperienceProvider
import tv.twitch.android.feature.theatre.refactor.datasource.LiveChatHeaderDataProvider
import tv.twitch.android.models.chat.ChatWidthExperience
import tv.twitch.android.shared.chat.chatheader.ChatHeaderMode
import tv.twitch.android.shared.messageinput.pub.EmotePickerLocation
import tv.twitch.android.shared.theatre.data.pub.model.TheatreChatRequest

@Module
class LiveChatDataModule {
    /**
     * The scope ensures that the provider and updater bindings below receive this same dispatcher,
     * so requests sent through the updater reach the subscribers of the provider.
     */
    @Provides
    @FragmentScope
    fun provideTheatreChatRequestDispatcher() = SharedEventDispatcher<TheatreChatRequest>()

    @Provides
    fun provideTheatreChatRequestProvider(
        repository: SharedEventDispatcher<TheatreChatRequest>
    ): DataProvider<TheatreChatRequest> = repository

    @Provides
    fun provideTheatreChatRequestUpdater(
        repository: SharedEventDispatcher<TheatreChatRequest>
    ): DataUpdater<TheatreChatRequest> = repository

    @Provides
    fun provideChatHeaderModeProvider(provider: LiveChatHeaderDataProvider): DataProvider<ChatHeaderMode> = provider

    /**
     * This binding replaces the empty chat-width provider used when the theatre has no live data.
     */
    @Provides
    fun provideChatWidgetVisibilityObserver(
        chatWidthProvider: ChatWidthExperienceProvider
    ): DataProvider<ChatWidthExperience> = chatWidthProvider

    @Provides
    fun providesLiveTheatreEmotePickerLocationProvider(provider: LiveChatEmotePickerLocationDataProvider): DataProvider<EmotePickerLocation> = provider
}
