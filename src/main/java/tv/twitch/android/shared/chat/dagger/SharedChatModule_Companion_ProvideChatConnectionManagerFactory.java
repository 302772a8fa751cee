/*
 * Builds a ChatConnectionManager from seven dependencies by passing them to a companion method of
 * SharedChatModule. The constructor only stores the seven providers. None of them is called until
 * get() runs, and each call to get() resolves every provider again. Whether the same objects come
 * back each time depends on how those providers are scoped. The static method can also be called
 * directly with ready-made objects, which skips the providers entirely.
 */
package tv.twitch.android.shared.chat.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import tv.twitch.android.shared.chat.sdk.ChatSdkExperimentHelperImpl;
import tv.twitch.chat.library.ChatConnectionManager;
import tv.twitch.chat.library.ChatConnectionManagerFactory;
import tv.twitch.chat.library.analytics.ClientEventLogger;
import tv.twitch.chat.library.repo.bits.BitsConfigRepository;
import tv.twitch.chat.library.repo.emotes.UserEmoteSetsRepository;
import tv.twitch.chat.library.repo.modactions.ChatModeratorActionsRepository;
import tv.twitch.chat.library.websocket.WebSocketFactory;

public final class SharedChatModule_Companion_ProvideChatConnectionManagerFactory implements Factory<ChatConnectionManager> {
    /**
     * Each dependency is held as a provider, so it is looked up only when get() runs. Creating
     * this factory therefore does not create any of the manager's inputs.
     */
    private final Provider<ChatConnectionManagerFactory> chatConnectionManagerFactoryProvider;
    private final Provider<WebSocketFactory> webSocketFactoryProvider;
    private final Provider<UserEmoteSetsRepository> userEmoteSetsRepositoryProvider;
    private final Provider<ChatModeratorActionsRepository> chatModeratorActionsRepositoryProvider;
    private final Provider<BitsConfigRepository> bitsConfigRepositoryProvider;
    private final Provider<ClientEventLogger> clientEventLoggerProvider;
    private final Provider<ChatSdkExperimentHelperImpl> chatSdkExperimentHelperImplProvider;

    /**
     * Stores the seven providers without calling any of them. Each one must be non-null, because
     * get() dereferences all seven.
     */
    public SharedChatModule_Companion_ProvideChatConnectionManagerFactory(Provider<ChatConnectionManagerFactory> chatConnectionManagerFactoryProvider, Provider<WebSocketFactory> webSocketFactoryProvider, Provider<UserEmoteSetsRepository> userEmoteSetsRepositoryProvider, Provider<ChatModeratorActionsRepository> chatModeratorActionsRepositoryProvider, Provider<BitsConfigRepository> bitsConfigRepositoryProvider, Provider<ClientEventLogger> clientEventLoggerProvider, Provider<ChatSdkExperimentHelperImpl> chatSdkExperimentHelperImplProvider) {
        this.chatConnectionManagerFactoryProvider = chatConnectionManagerFactoryProvider;
        this.webSocketFactoryProvider = webSocketFactoryProvider;
        this.userEmoteSetsRepositoryProvider = userEmoteSetsRepositoryProvider;
        this.chatModeratorActionsRepositoryProvider = chatModeratorActionsRepositoryProvider;
        this.bitsConfigRepositoryProvider = bitsConfigRepositoryProvider;
        this.clientEventLoggerProvider = clientEventLoggerProvider;
        this.chatSdkExperimentHelperImplProvider = chatSdkExperimentHelperImplProvider;
    }

    @Override
    public ChatConnectionManager get() {
        // Resolves the providers from left to right, in the same order as the static method's
        // parameters, and passes the results straight through. Java evaluates arguments in this
        // order, so any side effects of resolution happen in this order too.
        return provideChatConnectionManager(chatConnectionManagerFactoryProvider.get(), webSocketFactoryProvider.get(), userEmoteSetsRepositoryProvider.get(), chatModeratorActionsRepositoryProvider.get(), bitsConfigRepositoryProvider.get(), clientEventLoggerProvider.get(), chatSdkExperimentHelperImplProvider.get());
    }
    /**
     * Lets a caller that already holds all seven objects skip the providers. It adds nothing
     * beyond delegating to the module and checking for null.
     */
    public static ChatConnectionManager provideChatConnectionManager(ChatConnectionManagerFactory chatConnectionManagerFactory, WebSocketFactory webSocketFactory, UserEmoteSetsRepository userEmoteSetsRepository, ChatModeratorActionsRepository chatModeratorActionsRepository, BitsConfigRepository bitsConfigRepository, ClientEventLogger clientEventLogger, ChatSdkExperimentHelperImpl chatSdkExperimentHelperImpl) {
        // If the companion method returns null, this call throws an exception. Callers of get()
        // therefore receive either a manager or a failure, never null.
        return Preconditions.checkNotNullFromProvides(SharedChatModule.Companion.provideChatConnectionManager(chatConnectionManagerFactory, webSocketFactory, userEmoteSetsRepository, chatModeratorActionsRepository, bitsConfigRepository, clientEventLogger, chatSdkExperimentHelperImpl));
    }
}
