/*
 * Chooses between the legacy and the refactored chat message implementations from a binary
 * experiment, and supplies the chosen dispatcher and presenter. Both choosers read the same named
 * Boolean flag. The module also supplies a chat adapter and exposes the live chat event controller
 * as a LiveChatPubSubEventProvider.
 */
package tv.twitch.android.shared.chat.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Provider
import tv.twitch.android.models.chat.LiveChatPubSubEventProvider
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.chat.adapter.ChannelChatAdapter
import tv.twitch.android.shared.chat.adapter.ChatAdapter
import tv.twitch.android.shared.chat.messages.ChatMessagesDispatcher
import tv.twitch.android.shared.chat.messages.ChatMessagesPresenter
import tv.twitch.android.shared.chat.messages.legacy.ChatMessagesLegacyDispatcher
import tv.twitch.android.shared.chat.messages.legacy.ChatMessagesLegacyPresenter
import tv.twitch.android.shared.chat.messages.refactor.ChatMessagesDispatcherImpl
import tv.twitch.android.shared.chat.messages.refactor.ColumnChatMessagesPresenter
import tv.twitch.android.shared.chat.pub.LiveChatPubSubEventController

@Module
internal class ChatMessagesModule {

    /**
     * The flag is unscoped, so the experiment helper is queried again each time the flag is
     * injected.
     */
    @Provides
    @Named("isChatMessagesRefactorEnabled")
    internal fun provideIsExperimentEnabled(experimentHelper: ExperimentHelper): Boolean =
        experimentHelper.isInOnGroupForBinaryExperiment(Experiment.CHAT_MESSAGES_RENDERING_REFACTOR)

    /**
     * Taking javax Provider wrappers instead of the implementations means only the selected branch
     * is constructed; the other implementation's graph is never built.
     */
    @Provides
    internal fun provideChatMessagesDispatcher(
        @Named("isChatMessagesRefactorEnabled") isRefactoredEnabled: Boolean,
        legacyImpl: Provider<ChatMessagesLegacyDispatcher>,
        refactoredImpl: Provider<ChatMessagesDispatcherImpl>
    ): ChatMessagesDispatcher =
        if (isRefactoredEnabled) {
            refactoredImpl.get()
        } else {
            legacyImpl.get()
        }

    /**
     * Same selection as the dispatcher. With the flag off, the legacy presenter is built; with it
     * on, ColumnChatMessagesPresenter is built.
     */
    @Provides
    internal fun provideChatMessagesPresenter(
        @Named("isChatMessagesRefactorEnabled") isRefactoredEnabled: Boolean,
        legacyImpl: Provider<ChatMessagesLegacyPresenter>,
        refactoredImpl: Provider<ColumnChatMessagesPresenter>
    ): ChatMessagesPresenter =
        if (isRefactoredEnabled) {
            refactoredImpl.get()
        } else {
            legacyImpl.get()
        }

    @Provides
    fun provideNewChannelChatAdapter(): ChatAdapter = ChannelChatAdapter()

    @Provides
    fun providesLiveChatEventProvider(liveChatEventController: LiveChatPubSubEventController):
        LiveChatPubSubEventProvider = liveChatEventController
}
