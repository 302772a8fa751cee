/*
 * Wires the private callouts feature into Dagger: a debug flag chooses which pubsub client
 * implementation is handed out, and two fragment-scoped event dispatchers are each exposed through
 * their DataProvider and DataUpdater interfaces. Because the dispatchers are scoped, code that
 * pushes send requests or update events through DataUpdater and code that observes them through
 * DataProvider get the same instance within one fragment scope.
 */
package tv.twitch.android.shared.callouts.dagger

import dagger.Lazy
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.shared.callouts.PrivateCalloutsMessageUpdateEvent
import tv.twitch.android.shared.callouts.PrivateCalloutsPostActionContentParser
import tv.twitch.android.shared.callouts.PrivateCalloutsPostActionContentParserImpl
import tv.twitch.android.shared.callouts.data.DebugPrivateCalloutsPubSubClient
import tv.twitch.android.shared.callouts.data.IPrivateCalloutsPubSubClient
import tv.twitch.android.shared.callouts.data.PrivateCalloutsPubSubClient
import tv.twitch.android.shared.chat.pub.PrivateCalloutsMessageSendRequest
import tv.twitch.android.shared.community.debug.CommunityDebugSharedPreferences

@Module
class PrivateCalloutsModule {

    /**
     * True only when the build's debug config is enabled and the community debug preference is
     * set; the && short-circuits, so the Lazy preferences object is only created in debug configs.
     */
    @Provides
    @Named("privateCalloutsDebugEventsEnabled")
    fun providePrivateCalloutsDebugEventsEnabled(
        communityDebugSharedPreferences: Lazy<CommunityDebugSharedPreferences>
    ) = BuildConfigUtil.isDebugConfigEnabled() &&
        communityDebugSharedPreferences.get().isPrivateCalloutsDebugEnabled()

    /**
     * Both clients are Lazy, so only the chosen one is built; for example, with the flag false,
     * DebugPrivateCalloutsPubSubClient is never constructed.
     */
    @Provides
    fun providePrivateCalloutsPubSubClient(
        @Named("privateCalloutsDebugEventsEnabled") debugEventsEnabled: Boolean,
        privateCalloutsDebugClient: Lazy<DebugPrivateCalloutsPubSubClient>,
        privateCalloutsClient: Lazy<PrivateCalloutsPubSubClient>
    ): IPrivateCalloutsPubSubClient =
        if (debugEventsEnabled) {
            privateCalloutsDebugClient.get()
        } else {
            privateCalloutsClient.get()
        }

    /**
     * FragmentScope gives one dispatcher per fragment scope, and the provider and updater bindings
     * below both return it.
     */
    @Provides
    @FragmentScope
    fun providePrivateCalloutsMessageUpdateEventDispatcher() = SharedEventDispatcher<PrivateCalloutsMessageUpdateEvent>()

    @Provides
    @FragmentScope
    fun providePrivateCalloutsMessageSendEventDispatcher() = SharedEventDispatcher<PrivateCalloutsMessageSendRequest>()

    /**
     * Returns the scoped dispatcher itself, so observers read exactly what DataUpdater callers
     * push.
     */
    @Provides
    fun providePrivateCalloutsMessageSendRequestProvider(
        impl: SharedEventDispatcher<PrivateCalloutsMessageSendRequest>
    ): DataProvider<PrivateCalloutsMessageSendRequest> = impl

    @Provides
    fun providePrivateCalloutsMessageSendRequestUpdater(
        impl: SharedEventDispatcher<PrivateCalloutsMessageSendRequest>
    ): DataUpdater<PrivateCalloutsMessageSendRequest> = impl

    @Provides
    fun providePrivateCalloutsMessageUpdateEventProvider(
        impl: SharedEventDispatcher<PrivateCalloutsMessageUpdateEvent>
    ): DataProvider<PrivateCalloutsMessageUpdateEvent> = impl

    @Provides
    fun providePrivateCalloutsMessageUpdateEventUpdater(
        impl: SharedEventDispatcher<PrivateCalloutsMessageUpdateEvent>
    ): DataUpdater<PrivateCalloutsMessageUpdateEvent> = impl

    @Provides
    fun providePrivateCalloutsPostActionContentParser(
        impl: PrivateCalloutsPostActionContentParserImpl
    ): PrivateCalloutsPostActionContentParser = impl

}
