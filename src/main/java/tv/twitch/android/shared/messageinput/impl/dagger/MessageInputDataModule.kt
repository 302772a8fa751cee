/*
 * Dagger wiring for the message input's shared channels. Each request, event or state type gets
 * one single-instance object, bound twice so that readers get it as a DataProvider and writers as
 * a DataUpdater. Requests, restriction display types and accordion events go through a
 * SharedEventDispatcher. Message input state, tray state and bits selector visibility go through a
 * StateObserverRepository. The tray visibility provider and widget visibility observer interfaces
 * are bound directly to their implementations.
 */
package tv.twitch.android.shared.messageinput.impl.dagger

import dagger.Binds
import dagger.Module
import dagger.Provides
import tv.twitch.android.core.dagger.scopes.SingleInstance
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.shared.messageinput.impl.ChatWidgetVisibilityObserverImpl
import tv.twitch.android.shared.messageinput.impl.tray.ChatTrayVisibilityProviderImpl
import tv.twitch.android.shared.messageinput.pub.BitsSelectorVisibility
import tv.twitch.android.shared.messageinput.pub.ChatMessageInputRequest
import tv.twitch.android.shared.messageinput.pub.ChatMessageInputState
import tv.twitch.android.shared.messageinput.pub.ChatWidgetVisibilityObserver
import tv.twitch.android.shared.messageinput.pub.chatrestrictions.ChatRestrictionsDisplayType
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayRequest
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayState
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayVisibilityProvider
import tv.twitch.android.shared.messageinput.pub.tray.ViewAlertCustomizationAccordionEvent

@Module
interface MessageInputDataModule {

    /**
     * The provider and updater must resolve to the same dispatcher for requests posted through the
     * updater to reach provider subscribers; the SingleInstance scope on the companion provider
     * keeps a single instance.
     */
    @Binds
    fun bindChatMessageInputRequestProvider(
        dispatcher: SharedEventDispatcher<ChatMessageInputRequest>
    ): DataProvider<ChatMessageInputRequest>

    @Binds
    fun bindChatMessageInputRequestUpdater(
        dispatcher: SharedEventDispatcher<ChatMessageInputRequest>
    ): DataUpdater<ChatMessageInputRequest>

    @Binds
    fun bindChatMessageInputStateProvider(
        repository: StateObserverRepository<ChatMessageInputState>
    ): DataProvider<ChatMessageInputState>

    @Binds
    fun bindChatMessageInputStateUpdater(
        repository: StateObserverRepository<ChatMessageInputState>
    ): DataUpdater<ChatMessageInputState>

    /**
     * The request pair below splits the tray state's provider and updater bindings, but both still
     * target the one scoped repository.
     */
    @Binds
    fun bindChatTrayStateProvider(
        repository: StateObserverRepository<ChatTrayState>
    ): DataProvider<ChatTrayState>

    @Binds
    fun bindChatTrayRequestUpdater(
        dispatcher: SharedEventDispatcher<ChatTrayRequest>
    ): DataUpdater<ChatTrayRequest>

    @Binds
    fun bindChatTrayRequestProvider(
        dispatcher: SharedEventDispatcher<ChatTrayRequest>
    ): DataProvider<ChatTrayRequest>

    @Binds
    fun bindChatTrayStateUpdater(
        repository: StateObserverRepository<ChatTrayState>
    ): DataUpdater<ChatTrayState>

    /**
     * Restriction display types are shared through an event dispatcher, like the requests, rather
     * than through a state repository.
     */
    @Binds
    fun bindChatRestrictionTypeProvider(
        dispatcher: SharedEventDispatcher<ChatRestrictionsDisplayType>
    ): DataProvider<ChatRestrictionsDisplayType>

    @Binds
    fun bindChatRestrictionTypeUpdater(
        dispatcher: SharedEventDispatcher<ChatRestrictionsDisplayType>
    ): DataUpdater<ChatRestrictionsDisplayType>

    /**
     * Binds maps each interface to its implementation, which Dagger must be able to construct; no
     * scope is set on these bindings.
     */
    @Binds
    fun bindChatTrayVisibilityProvider(
        impl: ChatTrayVisibilityProviderImpl
    ): ChatTrayVisibilityProvider

    @Binds
    fun bindChatWidgetVisibilityObserver(
        impl: ChatWidgetVisibilityObserverImpl
    ): ChatWidgetVisibilityObserver

    @Binds
    fun bindBitsSelectorVisibilityProvider(
        repository: StateObserverRepository<BitsSelectorVisibility>
    ): DataProvider<BitsSelectorVisibility>

    @Binds
    fun bindBitsSelectorVisibilityUpdater(
        repository: StateObserverRepository<BitsSelectorVisibility>
    ): DataUpdater<BitsSelectorVisibility>

    @Binds
    fun bindViewAlertCustomizationAccordionEventProvider(
        dispatcher: SharedEventDispatcher<ViewAlertCustomizationAccordionEvent>
    ): DataProvider<ViewAlertCustomizationAccordionEvent>

    @Binds
    fun bindViewAlertCustomizationAccordionEventUpdater(
        dispatcher: SharedEventDispatcher<ViewAlertCustomizationAccordionEvent>
    ): DataUpdater<ViewAlertCustomizationAccordionEvent>

    /**
     * Each provider creates a new object, and SingleInstance makes Dagger reuse it for every
     * binding above within the component. Without the annotation, the provider and updater of a
     * pair would get separate objects, and updates would not reach observers.
     */
    companion object {
        @Provides
        @SingleInstance
        internal fun provideChatMessageInputRequestEventDispatcher(): SharedEventDispatcher<ChatMessageInputRequest> =
            SharedEventDispatcher()

        // Unlike the other providers here, this one is not internal, so it can be seen outside
        // this Kotlin module.
        @Provides
        @SingleInstance
        fun provideChatRestrictionDisplayTypeEventDispatcher(): SharedEventDispatcher<ChatRestrictionsDisplayType> =
            SharedEventDispatcher()

        @Provides
        @SingleInstance
        internal fun provideChatTrayState(): StateObserverRepository<ChatTrayState> =
            StateObserverRepository()

        @Provides
        @SingleInstance
        internal fun provideBitsSelectorVisibility(): StateObserverRepository<BitsSelectorVisibility> =
            StateObserverRepository()

        @Provides
        @SingleInstance
        internal fun provideChatMessageInputState(): StateObserverRepository<ChatMessageInputState> =
            StateObserverRepository()

        @Provides
        @SingleInstance
        internal fun provideChatTrayRequestDispatcher(): SharedEventDispatcher<ChatTrayRequest> =
            SharedEventDispatcher()

        @Provides
        @SingleInstance
        internal fun provideViewAlertCustomizationAccordionEventDispatcher(): SharedEventDispatcher<ViewAlertCustomizationAccordionEvent> =
            SharedEventDispatcher()
    }
}
