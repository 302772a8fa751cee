/*
 * Sets up dependency injection for shared chat, so that callers inject interfaces while Dagger
 * builds the implementations given as each method's parameter. Most methods are @Binds aliases
 * with no body, and the companion object holds the @Provides methods that build objects
 * themselves. The ChatConnectionManager made at the end depends on this module's own bindings: the
 * WebSocketFactory, the emote, moderator-action and bits repositories, and the ClientEventLogger
 * all come from the @Binds methods above. Dagger resolves this graph when it generates code, so
 * the order in which the methods are declared does not matter.
 */
package tv.twitch.android.shared.chat.dagger

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

import tv.twitch.android.shared.chat.ChatDialogRouterImpl
import tv.twitch.android.shared.chat.ChatMessageTokenizerWrapperImpl
import tv.twitch.android.shared.chat.ImageSpanHelperImpl
import tv.twitch.android.shared.chat.network.ChatDebugApiImpl
import tv.twitch.android.shared.chat.network.ChatUserApiImpl
import tv.twitch.android.shared.chat.network.moderation.ModerationChatHistoryApiImpl
import tv.twitch.android.shared.chat.pub.api.ModerationChatHistoryApi
import tv.twitch.android.shared.chat.network.channelcapabilities.ChannelCapabilitiesApiImpl
import tv.twitch.android.shared.chat.network.channelcapabilities.ChannelCapabilitiesFetcherImpl
import tv.twitch.android.shared.chat.network.moments.CommunityMomentsApiImpl
import tv.twitch.android.shared.chat.pub.api.ChannelCapabilitiesApi
import tv.twitch.android.shared.chat.pub.api.ChannelCapabilitiesFetcher
import tv.twitch.android.shared.chat.pub.api.ChatUserApi
import tv.twitch.android.shared.chat.pub.api.CommunityMomentsApi
import tv.twitch.android.shared.chomments.impl.ChommentsTrackerImpl
import tv.twitch.android.shared.chomments.pub.ChommentsTracker
import tv.twitch.android.shared.chat.network.extensions.ExtensionsApiImpl
import tv.twitch.android.shared.chat.network.pinnedchat.gql.PinnedChatMessageApi
import tv.twitch.android.shared.chat.network.pinnedchat.gql.PinnedChatMessageApiImpl
import tv.twitch.android.shared.chat.pub.ChatDialogRouter
import tv.twitch.android.shared.chat.pub.IRaidsAdsPolicy
import tv.twitch.android.shared.chat.pub.api.ChatDebugApi
import tv.twitch.android.shared.chat.pub.api.ExtensionsApi
import tv.twitch.android.shared.chat.pub.model.ChatMessageTokenizerWrapper
import tv.twitch.android.shared.chat.sdk.BitsConfigRepositoryImpl
import tv.twitch.android.shared.chat.sdk.ChatModeratorActionsRepositoryImpl
import tv.twitch.android.shared.chat.sdk.ChatSdkExperimentHelperImpl
import tv.twitch.android.shared.chat.sdk.ChatWebSocketFactory
import tv.twitch.android.shared.chat.sdk.ClientEventLoggerImpl
import tv.twitch.android.shared.chat.sdk.UserEmoteSetsRepositoryImpl
import tv.twitch.android.shared.raids.RaidsAdPolicy
import tv.twitch.android.shared.ui.elements.span.ImageSpanHelper
import tv.twitch.chat.library.ChatConnectionManager
import tv.twitch.chat.library.ChatConnectionManagerFactory
import tv.twitch.chat.library.analytics.ClientEventLogger
import tv.twitch.chat.library.repo.bits.BitsConfigRepository
import tv.twitch.chat.library.repo.emotes.UserEmoteSetsRepository
import tv.twitch.chat.library.repo.modactions.ChatModeratorActionsRepository
import tv.twitch.chat.library.websocket.WebSocketFactory

@Module
abstract class SharedChatModule {

    @Binds
    internal abstract fun bindsChatMessageTokenizerWrapper(
            chatMessageTokenizerWrapper: ChatMessageTokenizerWrapperImpl
    ): ChatMessageTokenizerWrapper

    @Binds
    abstract fun bindsImageSpanHelper(imageSpanHelper: ImageSpanHelperImpl): ImageSpanHelper

    @Binds
    abstract fun bindsUserEmoteSetsRepository(repository: UserEmoteSetsRepositoryImpl): UserEmoteSetsRepository

    @Binds
    abstract fun bindsChatDialogRouter(chatDialogRouter: ChatDialogRouterImpl): ChatDialogRouter

    @Binds
    abstract fun bindsChatModeratorActionsRepository(chatModeratorActionsRepository: ChatModeratorActionsRepositoryImpl):
            ChatModeratorActionsRepository

    @Binds
    abstract fun bindsBitsConfigRepository(bitsConfigRepository: BitsConfigRepositoryImpl): BitsConfigRepository

    @Binds
    abstract fun provideClientEventLogger(clientEventLogger: ClientEventLoggerImpl): ClientEventLogger

    @Singleton
    @Binds
    abstract fun bindsIRaidAdsPolicy(raidsAdPolicy: RaidsAdPolicy) : IRaidsAdsPolicy

    /**
     * ChatWebSocketFactory becomes the socket factory that provideChatConnectionManager hands to
     * the chat library.
     */
    @Binds
    abstract fun bindsWebSocketFactory(webSockerFactory: ChatWebSocketFactory) : WebSocketFactory

    @Binds
    abstract fun bindsExtensionsApi(extensionsApi: ExtensionsApiImpl): ExtensionsApi

    @Binds
    abstract fun bindsPinnedChatMessageApi(pinnedChatMessageApi: PinnedChatMessageApiImpl): PinnedChatMessageApi

    @Binds
    abstract fun bindsChatDebugApi(chatDebugApi: ChatDebugApiImpl): ChatDebugApi

    @Binds
    abstract fun bindsChatUserApi(chatUserApi: ChatUserApiImpl): ChatUserApi

    @Binds
    abstract fun bindsModerationChatHistoryApi(api: ModerationChatHistoryApiImpl): ModerationChatHistoryApi

    @Binds
    abstract fun bindsChannelCapabilitiesApi(channelCapabilitiesApi: ChannelCapabilitiesApiImpl): ChannelCapabilitiesApi

    /**
     * The fetcher and the raw API are bound separately, so a class can depend on either interface
     * on its own.
     */
    @Binds
    abstract fun bindsChannelCapabilitiesFetcher(
        channelCapabilitiesFetcher: ChannelCapabilitiesFetcherImpl
    ): ChannelCapabilitiesFetcher

    @Binds
    abstract fun bindsCommunityMomentsApi(communityMomentsApi: CommunityMomentsApiImpl): CommunityMomentsApi

    @Binds
    abstract fun bindsChommentsTracker(chommentsTracker: ChommentsTrackerImpl): ChommentsTracker


    companion object {

        /**
         * Returns Dispatchers.Main, so coroutines started with this dispatcher run on the Android
         * main thread.
         */
        @Provides
        @Named
        fun provideMainCoroutineDispatcher(): CoroutineDispatcher {
            return Dispatchers.Main
        }

        /**
         * This is unscoped, so every injection point that needs a ChatConnectionManagerFactory
         * gets a newly constructed factory.
         */
        @Provides
        fun provideChatConnectionManagerFactory(): ChatConnectionManagerFactory {
            return ChatConnectionManagerFactory()
        }

        /**
         * This is also unscoped, so Dagger runs factory.create again for each injection of
         * ChatConnectionManager. subscriptionMessageRepository is always passed as null. The
         * experiment helper is requested as the concrete ChatSdkExperimentHelperImpl, not as an
         * interface, so that class must be injectable directly.
         */
        @Provides
        fun provideChatConnectionManager(
            factory: ChatConnectionManagerFactory,
            webSocketFactory: WebSocketFactory,
            userEmoteSetsRepository: UserEmoteSetsRepository,
            chatModeratorActionsRepository: ChatModeratorActionsRepository,
            bitsConfigRepository: BitsConfigRepository,
            logger: ClientEventLogger?,
            experimentHelper: ChatSdkExperimentHelperImpl
        ): ChatConnectionManager {
            return factory.create(
                webSocketFactory = webSocketFactory,
                subscriptionMessageRepository = null,
                userEmoteSetsRepository = userEmoteSetsRepository,
                bitsConfigRepository = bitsConfigRepository,
                chatModeratorActionsRepository = chatModeratorActionsRepository,
                clientEventLogger = logger,
                chatSdkExperimentHelper = experimentHelper
            )
        }

    }
}
