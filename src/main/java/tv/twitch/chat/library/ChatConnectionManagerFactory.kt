/*
 * Builds one chat connection per create call: a coroutine scope on the main dispatcher, an IRC
 * reader and writer, an optional event logger, and a web socket made by the given factory for the
 * ChatHost.WSS URL. The socket wrapper and the connection manager receive the same scope, reader,
 * writer and event logger, and the channel factory shares the socket and scope, so all of them
 * work on one connection. Nothing is kept between calls except the logger passed to the
 * constructor.
 */
package tv.twitch.chat.library

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import tv.twitch.chat.library.analytics.ClientEventLogger
import tv.twitch.chat.library.analytics.IrcEventLogger
import tv.twitch.chat.library.debug.Logger
import tv.twitch.chat.library.experiments.ChatExperimentHelper
import tv.twitch.chat.library.internal.ChatConnectionManagerImpl
import tv.twitch.chat.library.internal.UserRepositoryImpl
import tv.twitch.chat.library.repo.bits.BitsConfigRepository
import tv.twitch.chat.library.repo.emotes.UserEmoteSetsRepository
import tv.twitch.chat.library.repo.modactions.ChatModeratorActionsRepository
import tv.twitch.chat.library.repo.subscriptions.SubscriptionMessageRepository
import tv.twitch.chat.library.websocket.IrcWebSocketImpl
import tv.twitch.chat.library.websocket.WebSocketFactory

/**
 * Builds a chat connection manager on a web socket to the chat server.
 */
class ChatConnectionManagerFactory(
    private val logger: Logger = Logger.NoOp
) {
    /**
     * Each call builds a fresh set of parts shared with no earlier connection; the nullable
     * repositories are handed on to the manager as they are, null included.
     */
    fun create(
        webSocketFactory: WebSocketFactory,
        subscriptionMessageRepository: SubscriptionMessageRepository?,
        userEmoteSetsRepository: UserEmoteSetsRepository?,
        bitsConfigRepository: BitsConfigRepository?,
        chatModeratorActionsRepository: ChatModeratorActionsRepository?,
        clientEventLogger: ClientEventLogger?,
        chatSdkExperimentHelper: ChatExperimentHelper
    ): ChatConnectionManager {
        // One main-dispatcher scope is shared by the socket, the channel factory and the manager,
        // so their coroutines run on the main thread.
        val coroutineScope = CoroutineScope(Dispatchers.Main)
        // The same reader and writer instances go to the socket and to the manager.
        val ircReader = IrcReader(logger)
        val ircWriter = IrcWriter()
        // With no client event logger there is no IRC event logger either; the verbose-logging
        // setting is read once, here, at creation.
        val eventLogger = clientEventLogger?.let {
            IrcEventLogger(it, chatSdkExperimentHelper.isVerboseMessageLoggingEnabled())
        }
        // The web socket is made by the factory before the wrapper exists, so the wrapper is its
        // only user.
        val ircWebSocket = IrcWebSocketImpl(
            logger = logger,
            webSocket = webSocketFactory.createWebSocket(ChatHost.WSS.getUrl()),
            coroutineScope = coroutineScope,
            eventLogger = eventLogger,
            ircReader = ircReader,
            ircWriter = ircWriter
        )
        // A new user repository is made for each manager; the event logger may be null.
        return ChatConnectionManagerImpl(
            logger = logger,
            ircWebSocket = ircWebSocket,
            userRepository = UserRepositoryImpl(),
            chatChannelFactory = ChatChannelFactory(logger, ircWebSocket, coroutineScope),
            userEmoteSetsRepository = userEmoteSetsRepository,
            bitsConfigRepository = bitsConfigRepository,
            chatModeratorActionsRepository = chatModeratorActionsRepository,
            ircReader = ircReader,
            ircWriter = ircWriter,
            ircEventLogger = eventLogger,
            coroutineScope = coroutineScope
        )
    }
}
