/*
 * Dagger bindings for the pub-sub client: the endpoint URL, a shared unbounded event channel, maps
 * for protocols and active subscriptions, and one single-thread coroutine scope exposed under two
 * names. The two map providers are unscoped, so each request for a map builds a new empty one.
 */
package tv.twitch.android.core.pubsub.dagger

import android.content.SharedPreferences

import java.util.concurrent.ConcurrentHashMap

import dagger.Module
import dagger.Provides

import java.util.concurrent.Executors

import javax.inject.Named
import javax.inject.Provider
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel

import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.pubsub.models.ProtocolId
import tv.twitch.android.core.pubsub.models.PubSubEvent
import tv.twitch.android.core.pubsub.models.Topic
import tv.twitch.android.core.pubsub.network.DefaultCoroutineScopeId
import tv.twitch.android.core.pubsub.network.PubSubProtocol
import tv.twitch.android.core.pubsub.network.SINGLE_THREAD_COROUTINE_SCOPE

@Module
class PubSubModule {

    @Provides
    @Named("PubSubEndpointUrl")
    fun providePubSubEndpointUrl(
        @Named("debugPrefs") debugPrefsProvider: Provider<SharedPreferences>
    ): String {
        // Stays null outside debug configurations, so the default endpoint below is returned.
        var customPubSubUrl: String? = null
        // A custom endpoint can only be set through debug preferences
        if (BuildConfigUtil.isDebugConfigEnabled()) {
            // The Provider is only resolved inside this branch, so debug preferences are never
            // fetched otherwise.
            customPubSubUrl = debugPrefsProvider.get()
                .getString("CUSTOM_PUB_SUB_ENDPOINT", null)
        }
        // A missing preference also returns null here and falls back to the default endpoint.
        return customPubSubUrl ?: "wss://pubsub-edge.twitch.tv"
    }

    @Provides
    @Singleton
    fun providePubSubEventChannel(): Channel<PubSubEvent> {
        // Singleton with UNLIMITED capacity: every holder shares one queue, send never suspends,
        // and the buffer grows as long as nothing consumes it.
        return Channel(Channel.UNLIMITED)
    }

    @Provides
    fun provideProtocolsMap(): ConcurrentHashMap<ProtocolId, PubSubProtocol> {
        return ConcurrentHashMap<ProtocolId, PubSubProtocol>()
    }

    @Provides
    fun providePubSubActiveSubscriptionMap(): ConcurrentHashMap<Topic, PubSubEvent.Command.Subscribe> {
        return ConcurrentHashMap<Topic, PubSubEvent.Command.Subscribe>()
    }

    @Provides
    @Named(SINGLE_THREAD_COROUTINE_SCOPE)
    @Singleton
    fun provideThePubSubSingleThreadCoroutineScope(
        @Named(DefaultCoroutineScopeId.SINGLE_THREAD)
            singleThreadCoroutineScope: CoroutineScope
    ): CoroutineScope {
        // Returns the SINGLE_THREAD scope unchanged, so both names resolve to the same thread and
        // job.
        return singleThreadCoroutineScope
    }

    /**
     * The one thread that the real-time clients (pub-sub and WSD) run their sockets and
     * supervisors on, so their events are handled one at a time.
     */
    @Provides
    @Named(DefaultCoroutineScopeId.SINGLE_THREAD)
    @Singleton
    fun provideSingleThreadCoroutineScope(): CoroutineScope {
        // SupervisorJob means a failing child coroutine does not cancel its siblings or the scope.
        return CoroutineScope(SupervisorJob() + Executors.newSingleThreadExecutor().asCoroutineDispatcher())
    }
}
