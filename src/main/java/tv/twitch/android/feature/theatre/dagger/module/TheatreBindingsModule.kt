/*
 * Maps interfaces to implementations with Binds, so each request for an interface is served by the
 * implementation's own binding, scope included. It also adds two fragment-scoped shared objects,
 * each bound twice, as a DataProvider and as a DataUpdater, so readers and writers hold the same
 * instance. Because the module is an interface, its Provides methods live in its companion object.
 */
package tv.twitch.android.feature.theatre.dagger.module

import dagger.Binds
import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.models.player.AudioFocusEvent
import tv.twitch.android.shared.ads.pub.AdEdgeApiClient
import tv.twitch.android.shared.ads.pub.UnreachableAdEdgeApiClient
import tv.twitch.android.shared.chat.chatheader.ChatHeaderVisibilityCalculator
import tv.twitch.android.shared.chat.chatheader.ChatHeaderVisibilityProvider
import tv.twitch.android.shared.creator.goals.data.CreatorGoalsDataSource
import tv.twitch.android.shared.creator.goals.data.ICreatorGoalsDataSource
import tv.twitch.android.shared.moderation.strikestatus.ModStrikeManager
import tv.twitch.android.shared.moderation.strikestatus.ModStrikeManagerImpl
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.pip.PipPresenter
import tv.twitch.android.shared.pip.RxNativePipPresenter
import tv.twitch.android.shared.qna.network.QnaSessionDataSourceImpl
import tv.twitch.android.shared.qna.pub.QnaSessionDataSource
import tv.twitch.android.shared.subscriptions.button.SubscribeButtonPresenter
import tv.twitch.android.shared.subscriptions.pub.button.ISubscribeButtonPresenter

/**
 * The implementations that the theatres' chat, overlay and picture-in-picture inject through their
 * interfaces.
 */
@Module
interface TheatreBindingsModule {
    /** The ad edge's allocation service can't be reached here (stand-in under stubs). */
    @Binds
    fun bindAdEdgeApiClient(client: UnreachableAdEdgeApiClient): AdEdgeApiClient

    /**
     * A Binds method adds no code of its own: a request for ModStrikeManager is served by whatever
     * binding ModStrikeManagerImpl has.
     */
    @Binds
    fun bindModStrikeManager(manager: ModStrikeManagerImpl): ModStrikeManager

    /**
     * Same delegation: ICreatorGoalsDataSource resolves to CreatorGoalsDataSource's binding.
     */
    @Binds
    fun bindCreatorGoalsDataSource(dataSource: CreatorGoalsDataSource): ICreatorGoalsDataSource

    /**
     * The platform's picture-in-picture.
     */
    @Binds
    fun bindPipPresenter(presenter: RxNativePipPresenter): PipPresenter

    /**
     * Consumers ask for the interface, and get SubscribeButtonPresenter.
     */
    @Binds
    fun bindSubscribeButtonPresenter(presenter: SubscribeButtonPresenter): ISubscribeButtonPresenter

    /**
     * ChatHeaderVisibilityCalculator does the work for readers of ChatHeaderVisibilityProvider.
     */
    @Binds
    fun bindChatHeaderVisibilityProvider(calculator: ChatHeaderVisibilityCalculator): ChatHeaderVisibilityProvider

    /**
     * QnaSessionDataSource requests are served by QnaSessionDataSourceImpl's binding.
     */
    @Binds
    fun bindQnaSessionDataSource(dataSource: QnaSessionDataSourceImpl): QnaSessionDataSource

    /**
     * The reading side of audio focus events is the one fragment-scoped dispatcher. Without that
     * scope, each injection would get its own dispatcher, and pushes would reach no reader.
     */
    @Binds
    fun bindAudioFocusEventProvider(dispatcher: SharedEventDispatcher<AudioFocusEvent>): DataProvider<AudioFocusEvent>

    /**
     * The writing side is the same dispatcher instance as the reading side.
     */
    @Binds
    fun bindAudioFocusEventUpdater(dispatcher: SharedEventDispatcher<AudioFocusEvent>): DataUpdater<AudioFocusEvent>

    /**
     * The chat mode reading side shares the scoped repository with the writing side below.
     */
    @Binds
    fun bindChatModeMetadataProvider(repository: StateObserverRepository<ChatModeMetadata>): DataProvider<ChatModeMetadata>

    /**
     * Writers push into the same repository that the reading side observes.
     */
    @Binds
    fun bindChatModeMetadataUpdater(repository: StateObserverRepository<ChatModeMetadata>): DataUpdater<ChatModeMetadata>

    /**
     * Dagger calls these Provides methods without an instance of the interface.
     */
    companion object {
        /**
         * One a theatre: the ad players hear the audio focus changes the player pushes.
         */
        @Provides
        @FragmentScope
        fun provideAudioFocusEventDispatcher(): SharedEventDispatcher<AudioFocusEvent> = SharedEventDispatcher()

        /**
         * One a theatre: the chat mode (column, one chat, none) that the chat sets and the player,
         * drawers and emote picker read.
         */
        @Provides
        @FragmentScope
        fun provideChatModeMetadataRepository(): StateObserverRepository<ChatModeMetadata> = StateObserverRepository()
    }
}
