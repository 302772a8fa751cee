/*
 * Wraps a proxy selector, by default the system one, so that an exception thrown while selecting
 * is logged with the current network type and answered with a direct connection. A missing
 * delegate also gives a direct connection.
 */
package tv.twitch.android.network

import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import tv.twitch.android.util.Logger

/**
 * The system's proxy selector, except that a failure to select gives a direct connection instead
 * of failing the request.
 */
class ErrorCatchingProxySelector(
    private val networkManager: NetworkManager,
    private val delegate: ProxySelector? = ProxySelector.getDefault()
) : ProxySelector() {

    override fun select(uri: URI?): List<Proxy> {
        return try {
            delegate?.select(uri) ?: listOf(Proxy.NO_PROXY)
        } catch (e: Exception) {
            Logger.e("Proxy selection failed on ${networkManager.getNetworkTypeAsString()} network: $e")
            listOf(Proxy.NO_PROXY)
        }
    }

    override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {
        try {
            // Failure reports are passed on where possible: an exception here is logged and
            // swallowed, so it does not reach the connection attempt.
            delegate?.connectFailed(uri, sa, ioe)
        } catch (e: Exception) {
            Logger.e("Proxy connect failure report failed: $e")
        }
    }
}
