package tv.twitch.android.shared.messageinput.impl.dagger

import dagger.Binds
import dagger.Module
import tv.twitch.android.shared.messageinput.impl.ChatMessageInputPresenter
import tv.twitch.android.shared.messageinput.impl.ChatMessageInputViewPresenter

/**
 * The chat message input for the chat view that injects [ChatMessageInputPresenter], with the
 * input's and the drawers' shared data (both scoped [tv.twitch.android.core.dagger.scopes.SingleInstance]).
 */
@Module(includes = [MessageInputDataModule::class, ChatDrawersDataModule::class])
interface ChatMessageInputModule {
    @Binds
    fun bindChatMessageInputPresenter(presenter: ChatMessageInputViewPresenter): ChatMessageInputPresenter
}
