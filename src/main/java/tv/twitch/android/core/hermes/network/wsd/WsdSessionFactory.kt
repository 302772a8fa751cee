/*
 * Builds a WsdSession for one socket connection by first wrapping that connection in a
 * WsdConnection, then supplying the injected event channel, single-thread coroutine scope and
 * settings. Only the socket and the set of active subscriptions vary per call; the channel, scope
 * and settings are the same injected objects for every session this factory creates.
 */
package tv.twitch.android.core.hermes.network.wsd

import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import tv.twitch.android.core.hermes.models.HermesEvent
import tv.twitch.android.core.hermes.models.WsdSettings
import tv.twitch.android.network.websocket.WebSocketConnection

internal class WsdSessionFactory @Inject constructor(
    private val wsdConnectionFactory: WsdConnectionFactory,
    private val hermesEventChannel: Channel<HermesEvent>,
    @Named("TheHermesSingleThreadCoroutineScope") private val singleThreadCoroutineScope: CoroutineScope,
    private val wsdSettings: WsdSettings
) {

    fun create(webSocketConnection: WebSocketConnection, activeSubscriptions: Set<HermesEvent.Command.ProspectiveConnect.Subscribe>): WsdSession {
        return WsdSession(
            webSocketConnection = wsdConnectionFactory.create(webSocketConnection),
            hermesEventChannel = hermesEventChannel,
            coroutineScope = singleThreadCoroutineScope,
            activeSubscriptions = activeSubscriptions,
            wsdSettings = wsdSettings
        )
    }
}
