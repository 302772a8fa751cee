/*
 * Binds the theatre chat request channel and the chat header mode to Empty implementations. The
 * request provider and the request updater are separate objects created on each injection, so
 * nothing sent through the updater is wired to the provider. No fragment scope applies to these
 * bindings.
 */
package tv.twitch.android.feature.theatre.refactor.dagger

import dagger.Module
import dagger.Provides

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.EmptyDataProvider
import tv.twitch.android.core.data.source.EmptyDataUpdater
import tv.twitch.android.shared.chat.chatheader.ChatHeaderMode
import tv.twitch.android.shared.theatre.data.pub.model.TheatreChatRequest

@Module
class EmptyTheatreChatDataModule {

    /**
     * Each injection gets a new EmptyDataProvider, because this method carries no scope
     * annotation.
     */
    @Provides
    fun provideTheatreChatRequestProvider(): DataProvider<TheatreChatRequest> {
        return EmptyDataProvider()
    }

    @Provides
    fun provideTheatreChatRequestUpdater(): DataUpdater<TheatreChatRequest> {
        return EmptyDataUpdater()
    }

    @Provides
    fun provideChatHeaderModeProvider(): DataProvider<ChatHeaderMode> {
        return EmptyDataProvider()
    }
}
