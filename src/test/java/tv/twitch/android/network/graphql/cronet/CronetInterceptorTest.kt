/*
 * Sends a real HTTP request through an OkHttp client whose only added interceptor is
 * CronetInterceptor, to a JDK HttpServer on the loopback address, and checks that the server's 503
 * status, Content-Type header and JSON body all reach the caller as sent. The experiment provider
 * switches the Twitch interceptor on and the Google one off, and the tracker overrides nothing.
 * The server is stopped in a finally block so a failed assertion does not leave it running.
 */
package tv.twitch.android.network.graphql.cronet

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CronetInterceptorTest {
    @Test
    fun aClientWithNoEventListenerGetsTheServersStatusAndHeaders() {
        // Port 0 lets the system choose a free port, read back later through server.address;
        // backlog 0 takes the system default.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/gql") { exchange ->
            val answer = "{\"error\":\"busy\"}".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // Passing the exact byte count sends a fixed-length body rather than a chunked one,
            // and it must be called before the body is written.
            exchange.sendResponseHeaders(503, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        try {
            val engineFactory = CronetEngineFactory(
                RuntimeEnvironment.getApplication(),
                object : CronetExperimentProvider {
                    override fun useTwitchCronetInterceptor() = true
                    override fun useGoogleCronetInterceptor() = false
                },
                object : CronetTracker {}
            )
            // A client built without an event listener leaves the factory unset.
            val client = OkHttpClient.Builder().addInterceptor(CronetInterceptor(engineFactory)).build()
            val url = "http://${server.address.hostString}:${server.address.port}/gql"

            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                assertEquals(503, response.code)
                assertEquals("application/json", response.header("Content-Type"))
                assertEquals("{\"error\":\"busy\"}", response.body!!.string())
            }
        } finally {
            // A delay of 0 stops the server at once, whether or not the assertions passed.
            server.stop(0)
        }
    }
}
