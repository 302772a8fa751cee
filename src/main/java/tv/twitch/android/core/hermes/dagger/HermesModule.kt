/*
 * Dagger bindings for Hermes. The event channel, response flow, settings and named scope are
 * singletons shared across the graph. The three maps are unscoped, so each injection point gets
 * its own new, empty instance.
 */
package tv.twitch.android.core.hermes.dagger

import dagger.Module
import dagger.Provides
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import tv.twitch.android.core.hermes.models.HermesEvent
import tv.twitch.android.core.hermes.models.HermesResponse
import tv.twitch.android.core.hermes.models.SessionInstanceId
import tv.twitch.android.core.hermes.models.Topic
import tv.twitch.android.core.hermes.models.WsdSettings
import tv.twitch.android.core.hermes.network.wsd.WsdSession

@Module
class HermesModule {
    @Provides
    @Singleton
    fun provideHermesEventChannel(): Channel<HermesEvent> {
        // Unlimited capacity means send never suspends waiting for room.
        return Channel(Channel.UNLIMITED)
    }

    @Provides
    @Named("WsdEndpointUrl")
    fun provideWsdEndpointUrl(): String {
        return "wss://gql.wss.twitch.tv/ws"
    }

    @Provides
    fun provideWsdSessionMap(): ConcurrentHashMap<SessionInstanceId, WsdSession> {
        return ConcurrentHashMap()
    }

    @Provides
    fun provideHermesActiveSubscriptionMap(): ConcurrentHashMap<Topic, HermesEvent.Command.ProspectiveConnect.Subscribe> {
        return ConcurrentHashMap()
    }

    @Provides
    @Singleton
    fun provideWsdSettings(): WsdSettings {
        return WsdSettings(true, true)
    }

    @Provides
    @Singleton
    fun provideHermesResponseFlow(): MutableSharedFlow<HermesResponse> {
        // No replay or extra buffer: emit waits for current subscribers, and late subscribers miss
        // earlier responses.
        return MutableSharedFlow()
    }

    @Provides
    fun provideHermesTopicSubscriptionCountMap(): HashMap<Topic, Int> {
        // Plain HashMap, so its user must synchronize; HermesController does this with its lock.
        return HashMap()
    }

    @Provides
    @Named("TheHermesSingleThreadCoroutineScope")
    @Singleton
    fun provideTheHermesSingleThreadCoroutineScope(
        @Named("SingleThreadCoroutineScope") singleThreadCoroutineScope: CoroutineScope
    ): CoroutineScope {
        // Re-exposes the existing single-thread scope under a second name, held as a singleton.
        return singleThreadCoroutineScope
    }
}
