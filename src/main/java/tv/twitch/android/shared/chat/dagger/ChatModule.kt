/*
 * Provides chat UI and command pieces: a bottom sheet view inflated from the injected
 * LayoutInflater, the chat command interceptors taken from a factory, and interface bindings for
 * the user dialog and the debug view presenter.
 */
package tv.twitch.android.shared.chat.dagger

import android.view.LayoutInflater
import dagger.Module
import dagger.Provides
import tv.twitch.android.shared.chat.command.ChatCommandInterceptor
import tv.twitch.android.shared.chat.command.ChatCommandInterceptorFactory
import tv.twitch.android.shared.chat.debug.ChatDebugViewPresenter
import tv.twitch.android.shared.chat.observables.ChatUserDialog
import tv.twitch.android.shared.chat.pub.IChatDebugContainer
import tv.twitch.android.shared.chat.pub.IChatUserDialog
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

@Module
@JvmSuppressWildcards
class ChatModule {

    @Provides
    fun provideBottomSheetBehaviorViewDelegate(layoutInflater: LayoutInflater): BottomSheetBehaviorViewDelegate {
        // Inflates a new view on every injection because the method is unscoped.
        return BottomSheetBehaviorViewDelegate.inflate(layoutInflater)
    }

    @Provides
    fun provideCommandInterceptors(
        interceptorFactory: ChatCommandInterceptorFactory
    ): Set<ChatCommandInterceptor> {
        // Returns the factory's set as is. @JvmSuppressWildcards on the module keeps the Java type
        // as Set<ChatCommandInterceptor>, so it matches consumers that inject that exact type.
        return interceptorFactory.interceptors
    }

    @Provides
    fun provideChatUserDialog(chatUserDialog: ChatUserDialog): IChatUserDialog = chatUserDialog

    @Provides
    fun providesChatDebugContainer(
        chatDebugContainer: ChatDebugViewPresenter
    ): IChatDebugContainer = chatDebugContainer
}
