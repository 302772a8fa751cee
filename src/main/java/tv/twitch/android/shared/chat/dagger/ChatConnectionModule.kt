/*
 * Supplies the chat connection objects to the dependency graph: a one-shot timer, a message
 * handler that logs through a debug logger, and bindings that expose the concrete controller and
 * properties classes under their public interfaces.
 */
package tv.twitch.android.shared.chat.dagger

import dagger.Module
import dagger.Provides
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Named
import tv.twitch.android.shared.chat.observables.ChatConnectionController
import tv.twitch.android.shared.chat.observables.ChatPropertiesProvider
import tv.twitch.android.shared.chat.pub.IChatConnectionController
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.chat.sdk.ChatConnectionDebugLogger
import tv.twitch.chat.library.ChatMessageHandler

@Module
@JvmSuppressWildcards
class ChatConnectionModule {

    @Provides
    @Named
    fun providesChatDisconnectSingle() = Single.timer(60, TimeUnit.SECONDS)

    @Provides
    fun provideChatMessageHandler(): ChatMessageHandler {
        // The method is unscoped, so every injection site gets a new handler with its own logger.
        val chatConnectionDebugLogger = ChatConnectionDebugLogger()
        return ChatMessageHandler(chatConnectionDebugLogger)
    }

    @Provides
    fun providesChatConnectionController(chatConnectionController: ChatConnectionController) =
        chatConnectionController as IChatConnectionController

    @Provides
    fun providesChatPropertiesProvider(chatPropertiesProvider: ChatPropertiesProvider) =
        chatPropertiesProvider as IChatPropertiesProvider
}
