/*
 * Supplies chat dependencies that never deliver data: the no-op connection and properties classes,
 * a disconnect Single that never emits, and empty screen and sub-screen names. Chat-dependent code
 * used by this picker can then be built and subscribed without a chat connection producing events.
 */
package tv.twitch.android.shared.creator.briefs.emote.picker.data.dagger.chatNoOp

import dagger.Module
import dagger.Provides
import io.reactivex.Single

import javax.inject.Named

import tv.twitch.android.shared.chat.pub.IChatConnectionController
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider

@Module
class CreatorBriefsEmotePickerChatNoOpModule {
    @Provides
    fun providesChatConnectionController(
        chatConnectionController: NoOpChatConnectionController,
    ): IChatConnectionController = chatConnectionController

    @Provides
    fun providesChatPropertiesProvider(
        chatPropertiesProvider: NoOpChatPropertiesProvider,
    ): IChatPropertiesProvider = chatPropertiesProvider

    /**
     * Single.never() neither succeeds nor errors, so anything waiting on this value keeps waiting
     * until it is disposed.
     */
    @Provides
    @Named
    fun providesChatDisconnectSingle(): Single<Long> = Single.never()

    @Provides
    @Named("ScreenName")
    fun provideChatViewScreenName() = ""

    @Provides
    @Named("chatSubScreenName")
    fun provideSubScreen() = ""
}
