/*
 * Creates one event dispatcher per fragment scope for each of four chat-related message types, and
 * exposes each dispatcher as both a DataProvider and a DataUpdater of its type. Publishers inject
 * the updater and listeners inject the provider. Because both resolve to the scoped dispatcher,
 * they meet on one instance within a fragment. The interface methods are plain @Provides methods
 * that return their argument unchanged, not @Binds aliases.
 */
package tv.twitch.android.shared.chat.dagger

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.callouts.model.PrivateCalloutsChatActionsRequest
import tv.twitch.android.shared.chat.events.ChatRequest
import tv.twitch.android.shared.theatre.data.pub.model.LiveChatEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreChatOverlayState

@Module
@Suppress("TooManyFunctions")
class CommonChatDataModule {

    /**
     * FragmentScope on the four creators is required for sharing; without it, the unscoped
     * accessor methods below would each receive a fresh dispatcher, and published events would
     * reach no observer.
     */
    @Provides
    @FragmentScope
    fun provideChatRequestDispatcher() = SharedEventDispatcher<ChatRequest>()

    @Provides
    @FragmentScope
    fun provideLiveChatEventDispatcher() = SharedEventDispatcher<LiveChatEvent>()

    @Provides
    @FragmentScope
    fun provideTheatreChatOverlayStateDispatcher() = SharedEventDispatcher<TheatreChatOverlayState>()

    @Provides
    @FragmentScope
    fun providePrivateCalloutsChatActionsEventDispatcher() =
        SharedEventDispatcher<PrivateCalloutsChatActionsRequest>()

    /**
     * Returns the injected dispatcher itself, so a ChatRequest sent through the updater binding
     * reaches subscribers of this provider in the same fragment.
     */
    @Provides
    fun provideChatRequestProvider(
        dispatcher: SharedEventDispatcher<ChatRequest>
    ): DataProvider<ChatRequest> = dispatcher

    @Provides
    fun provideChatRequestUpdater(
        dispatcher: SharedEventDispatcher<ChatRequest>
    ): DataUpdater<ChatRequest> = dispatcher

    @Provides
    fun provideLiveChatEventProvider(
        dispatcher: SharedEventDispatcher<LiveChatEvent>
    ): DataProvider<LiveChatEvent> = dispatcher

    @Provides
    fun provideLiveChatEventUpdater(
        dispatcher: SharedEventDispatcher<LiveChatEvent>
    ): DataUpdater<LiveChatEvent> = dispatcher

    @Provides
    fun provideTheatreChatOverlayStateProvider(
        dispatcher: SharedEventDispatcher<TheatreChatOverlayState>
    ): DataProvider<TheatreChatOverlayState> = dispatcher

    @Provides
    fun provideTheatreChatOverlayStateUpdater(
        dispatcher: SharedEventDispatcher<TheatreChatOverlayState>
    ): DataUpdater<TheatreChatOverlayState> = dispatcher

    @Provides
    fun providePrivateCalloutsChatActionsEventProvider(
        dispatcher: SharedEventDispatcher<PrivateCalloutsChatActionsRequest>
    ): DataProvider<PrivateCalloutsChatActionsRequest> = dispatcher

    @Provides
    fun providePrivateCalloutsChatActionsEventUpdater(
        dispatcher: SharedEventDispatcher<PrivateCalloutsChatActionsRequest>
    ): DataUpdater<PrivateCalloutsChatActionsRequest> = dispatcher
}
