package tv.twitch.android.feature.theatre.dagger.module

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.EmptyDataProvider
import tv.twitch.android.shared.extensions.ExtensionsPagerPresenter
import tv.twitch.android.shared.theatre.data.pub.model.TheatreViewState
import tv.twitch.android.util.Optional

/**
 * What the chat shares with a theatre, for a chat shown with none (the stream manager, the
 * profile's chat tab): no theatre state, and chat's extensions pager and Q&A messages as in the
 * live theatre's chat.
 */
@Module
class NoTheatreChatModule {
    @Provides
    fun provideTheatreViewStateProvider(): DataProvider<TheatreViewState> = EmptyDataProvider()

    @Provides
    fun provideExtensionsPagerPresenter(presenter: ExtensionsPagerPresenter): Optional<ExtensionsPagerPresenter> =
        Optional.of(presenter)

    @Provides
    @Named("isQnaChatMessagesRenderingEnabled")
    fun provideQnaChatMessagesRenderingEnabled(): Boolean = true
}
