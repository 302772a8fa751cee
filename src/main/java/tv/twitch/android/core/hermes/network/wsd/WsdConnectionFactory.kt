/*
 * Builds a WsdConnection around a given socket connection, sharing the injected crash reporter
 * across all connections it creates.
 */
package tv.twitch.android.core.hermes.network.wsd

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import javax.inject.Inject
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.network.websocket.WebSocketConnection

internal class WsdConnectionFactory @Inject constructor(
    private val crashReporter: CrashReporterUtil
) {

    fun create(webSocketConnection:  WebSocketConnection): WsdConnection {
        // A new default Gson is built on every create call, so connections do not share one.
        val gson: Gson = GsonBuilder().create()
        return WsdConnection(webSocketConnection, crashReporter, gson)
    }
}
