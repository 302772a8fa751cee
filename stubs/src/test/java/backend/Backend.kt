package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.security.KeyStore
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.HttpsURLConnection
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.Buffer
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.network.NetworkUtil

/**
 * Stand-in for the app's back ends (its GraphQL, REST, sign-in and playlist servers, the pubsub
 * and chat sockets), which can't be had here: one small server that answers from a data folder
 * (stubs/backend/example shows its layout). HTTP, TLS and websockets are OkHttp's MockWebServer.
 * On every port it listens on it serves:
 * - GraphQL (POST /gql): each operation by its operationName, from gql/NAME.json; a GraphQL error
 *   where the folder has none, but for ChatHistory (a channel's recent chat messages), answered
 *   with the chat/CHANNEL.irc lines below whose room-id tag is the channel's (the app's chat list
 *   listens to live lines only once it has the history: the lines sent at JOIN come before);
 *   an operation whose gql/NAME.delay holds a number of milliseconds is answered that late (a slow
 *   network);
 * - sign-in (POST /login): a plain stand-in that signs in only the folder's user (user.json) with
 *   its password and refuses any other with the "incorrect credentials" error (code 3001, its
 *   readable text under `error`, where the app reads a sign-in error's text);
 * - REST, master playlists and media: any other request by method and path, from
 *   rest/METHOD/PATH (PATH.json where the path has no extension); 404 where the folder has none;
 *   as many milliseconds late as the answer's file name with .delay added holds, where there is one;
 *   a JSON answer whose top-level "status" is an error code (400 or more) is sent with that code;
 * - websockets, told apart by their first frame (pubsub's is JSON): pubsub (LISTEN, UNLISTEN and
 *   PING; each topic listened to gets the messages of pubsub/TOPIC.json) and chat's IRC (CAP,
 *   PASS, taken as given, NICK, JOIN, PART, PING, PRIVMSG: a joined channel gets the lines of
 *   chat/CHANNEL.irc, and each message a client sends goes to the channel's other clients).
 * A request that broke off before its body was read (the app cancelled it, or [stop] cut it, which
 * leaves its body empty) gets a 400; one whose connection [stop] closes while MockWebServer reads it
 * fails on MockWebServer's own thread, which is logged as MockWebServer logs a closed connection.
 * It keeps the requests and chat lines it receives ([received], [chatReceived]), so a test can read
 * what the app sent.
 */
class Backend(private val folder: File) : Dispatcher() {
    private val servers = mutableListOf<MockWebServer>()
    private val gson = Gson()
    private val chatClients = ConcurrentHashMap<WebSocket, IrcClient>()

    /** The requests received so far, in order (their bodies unread). */
    val received: MutableList<RecordedRequest> = CopyOnWriteArrayList()

    /** The chat (IRC) lines the app's clients sent so far, in order. */
    val chatReceived: MutableList<String> = CopyOnWriteArrayList()

    /** Listens on this machine's [port] with [certificate]. */
    private fun listen(port: Int, certificate: HeldCertificate) {
        val server = MockWebServer()
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
        server.dispatcher = this
        server.start(InetAddress.getByName("localhost"), port)
        servers += server
    }

    /** Sends [line] to the app's chat clients, as the chat host does. */
    fun sendChat(line: String) = chatClients.keys.forEach { it.send(line) }

    /** Stops listening and turns the app's mock flags off again. */
    fun stop() {
        servers.forEach { it.shutdown() }
        setMockFlags(false)
    }

    /**
     * Serves [hosts] on 443 with a certificate for them, and makes the JVM's trust store (a file
     * beside [hostsFile]) hold just that certificate.
     */
    private fun serveHosts(hostsFile: File, hosts: List<String>) {
        val certificate = HeldCertificate.Builder().apply { hosts.forEach { addSubjectAlternativeName(it) } }.build()
        val trustStore = File(hostsFile.path + ".p12")
        trustStore.outputStream().use {
            KeyStore.getInstance("PKCS12").apply {
                load(null, null)
                setCertificateEntry(HOST, certificate.certificate)
            }.store(it, HOST.toCharArray())
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.path)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", HOST)
        // The JVM reads the trust store once for its default HTTPS factory (URL.openStream): hand it
        // this certificate too, or a connection after another test's is refused.
        HttpsURLConnection.setDefaultSSLSocketFactory(
            HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).build().sslSocketFactory()
        )
        listen(443, certificate)
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath ?: request.path.orEmpty().substringBefore('?')
        received += request
        return when {
            request.failure != null || request.method == "POST" && path in setOf("/gql", "/login") && request.bodySize == 0L -> json(400, gson.toJson(mapOf("error" to "Bad Request", "status" to 400, "message" to "The request broke off: ${request.failure}")))
            request.getHeader("Upgrade").equals("websocket", ignoreCase = true) ->
                MockResponse().withWebSocketUpgrade(Socket())
            request.method == "POST" && path == "/gql" -> graphQl(JsonParser.parseString(request.body.clone().readUtf8()).asJsonObject)
            request.method == "POST" && path == "/login" -> signIn(JsonParser.parseString(request.body.clone().readUtf8()).asJsonObject)
            else -> rest(request.method.orEmpty(), path)
        }
    }

    private fun graphQl(request: JsonObject): MockResponse {
        val name = request.string("operationName")
        val file = File(folder, "gql/$name.json")
        File(folder, "gql/$name.delay").takeIf { it.isFile }?.let { Thread.sleep(it.readText().trim().toLong()) }
        return json(
            200,
            if (name != null && file.isFile) file.readText()
            else if (name == "ChatHistory") chatHistory(request.getAsJsonObject("variables").string("channelId"))
            else gson.toJson(mapOf("errors" to listOf(mapOf("message" to "No answer to the operation $name in the data folder"))))
        )
    }

    /** A channel's recent chat messages: the PRIVMSG lines of chat/CHANNEL.irc whose room-id is [channelId]. */
    private fun chatHistory(channelId: String?): String {
        val messages = File(folder, "chat").listFiles { it: File -> it.extension == "irc" }.orEmpty()
            .flatMap { it.readLines() }.filter { it.startsWith("@") && " PRIVMSG " in it }
            .map { line -> line.substringBefore(' ').drop(1).split(';').associate { it.substringBefore('=') to it.substringAfter('=', "") } to line }
            .filter { (tags, _) -> tags["room-id"] == channelId }
            .map { (tags, line) ->
                val text = line.substringAfter(" PRIVMSG ").substringAfter(" :")
                mapOf(
                    "id" to tags["id"],
                    "content" to mapOf("__typename" to "MessageContent", "text" to text, "contentFragments" to listOf(mapOf("__typename" to "MessageFragment", "text" to text))),
                    "sender" to mapOf("id" to tags["user-id"], "login" to line.substringAfter(" :").substringBefore('!'), "chatColor" to tags["color"], "displayName" to tags["display-name"]),
                    "senderBadges" to emptyList<Any>(),
                    "sentAt" to Instant.ofEpochMilli(tags["tmi-sent-ts"]?.toLongOrNull() ?: 0).toString()
                )
            }
        return gson.toJson(mapOf("data" to mapOf("channel" to mapOf("id" to channelId, "recentChatMessages" to messages))))
    }

    private fun signIn(request: JsonObject): MockResponse {
        val user = JsonParser.parseString(File(folder, "user.json").readText()).asJsonObject
        return if (request.string("username").equals(user.string("login"), ignoreCase = true) &&
            request.string("password") == user.string("password")
        ) {
            json(200, gson.toJson(mapOf("access_token" to user.string("access_token"))))
        } else {
            json(400, gson.toJson(mapOf("error_code" to 3001, "error" to "Incorrect username or password.", "status" to 400)))
        }
    }

    private fun rest(method: String, path: String): MockResponse {
        val file = File(folder, "rest/$method" + if ('.' in path.substringAfterLast('/')) path else "$path.json")
        if (!file.isFile) {
            return json(404, gson.toJson(mapOf("error" to "Not Found", "status" to 404, "message" to "No $method $path in the data folder")))
        }
        val type = when (file.extension) {
            "json" -> "application/json"
            "m3u8" -> "application/vnd.apple.mpegurl"
            "ts" -> "video/mp2t"
            else -> "application/octet-stream"
        }
        File(file.path + ".delay").takeIf { it.isFile }?.let { Thread.sleep(it.readText().trim().toLong()) }
        val body = file.readBytes()
        val status = if (type == "application/json") {
            (JsonParser.parseString(String(body)) as? JsonObject)?.get("status")
                ?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asInt?.takeIf { it >= 400 }
        } else null
        return MockResponse().setResponseCode(status ?: 200).setHeader("Content-Type", type).setBody(Buffer().write(body))
    }

    private fun json(code: Int, body: String) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body)

    private fun JsonObject.string(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

    private inner class Socket : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            if (!chatClients.containsKey(webSocket) && text.startsWith("{")) {
                pubSub(webSocket, JsonParser.parseString(text).asJsonObject)
            } else {
                text.lines().filter { it.isNotBlank() }.forEach { chatReceived += it; irc(webSocket, it) }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            chatClients.remove(webSocket)
            webSocket.close(code, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            chatClients.remove(webSocket)
        }
    }

    private fun pubSub(socket: WebSocket, request: JsonObject) {
        val type = request.string("type")
        if (type == "PING") {
            socket.send(gson.toJson(mapOf("type" to "PONG")))
            return
        }
        socket.send(gson.toJson(mapOf("type" to "RESPONSE", "nonce" to request.string("nonce"), "error" to "")))
        if (type != "LISTEN") return
        for (topic in request.getAsJsonObject("data").getAsJsonArray("topics").map { it.asString }) {
            val file = File(folder, "pubsub/$topic.json").takeIf { it.isFile } ?: continue
            for (message in JsonParser.parseString(file.readText()).asJsonArray) {
                socket.send(gson.toJson(mapOf("type" to "MESSAGE", "data" to mapOf("topic" to topic, "message" to gson.toJson(message)))))
            }
        }
    }

    private class IrcClient {
        var nick = ""
        val channels: MutableSet<String> = ConcurrentHashMap.newKeySet()
        val prefix get() = "$nick!$nick@$nick.$HOST"
    }

    private fun irc(socket: WebSocket, line: String) {
        val client = chatClients.getOrPut(socket) { IrcClient() }
        val message = if (line.startsWith("@")) line.substringAfter(' ') else line
        val argument = message.substringAfter(' ', "")
        val channels = argument.substringBefore(' ').split(',').map { it.removePrefix("#") }
        when (message.substringBefore(' ').uppercase()) {
            "CAP" -> socket.send(":$HOST CAP * ACK :${argument.substringAfter(':')}")
            "NICK" -> {
                client.nick = argument.trim()
                socket.send(":$HOST 001 ${client.nick} :Welcome")
            }
            "PING" -> socket.send(":$HOST PONG $HOST :${argument.removePrefix(":")}")
            "JOIN" -> for (channel in channels) {
                client.channels += channel
                socket.send(":${client.prefix} JOIN #$channel")
                socket.send(":$HOST 353 ${client.nick} = #$channel :${client.nick}")
                socket.send(":$HOST 366 ${client.nick} #$channel :End of /NAMES list")
                File(folder, "chat/$channel.irc").takeIf { it.isFile }?.readLines()
                    ?.filter { it.isNotBlank() }?.forEach { socket.send(it) }
            }
            "PART" -> for (channel in channels) {
                client.channels -= channel
                socket.send(":${client.prefix} PART #$channel")
            }
            "PRIVMSG" -> {
                val tags = "display-name=${client.nick};id=${UUID.randomUUID()};tmi-sent-ts=${System.currentTimeMillis()}"
                val relayed = "@$tags :${client.prefix} PRIVMSG #${channels.first()} :${argument.substringAfter(" :")}"
                chatClients.forEach { (other, peer) -> if (other != socket && channels.first() in peer.channels) other.send(relayed) }
            }
        }
    }

    /**
     * MockWebServer records a request on its own thread, and throws there (an IllegalArgumentException
     * over an IOException) where the request's TLS connection was closed as it was read, as [stop]
     * closes the connections of requests still in flight: the stand-in's connection ends, not the
     * app. Any other uncaught exception goes on to the handler [before], or is printed as the JVM does.
     */
    private class ClosedConnectionFailures(private val before: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread, e: Throwable) {
            if (thread.name.startsWith("MockWebServer") && e is IllegalArgumentException && e.cause is IOException) {
                Logger.getLogger(MockWebServer::class.java.name).log(Level.INFO, "A request's connection closed as it was read", e)
            } else if (before != null) {
                before.uncaughtException(thread, e)
            } else {
                System.err.print("Exception in thread \"${thread.name}\" ")
                e.printStackTrace(System.err)
            }
        }
    }

    companion object {
        private const val HOST = "backend.local"

        private fun setMockFlags(on: Boolean) {
            for (flag in listOf("isMockingGqlFlag", "isMockingPassportApiFlag")) {
                val field = NetworkUtil::class.java.getDeclaredField(flag).apply { isAccessible = true }
                (field.get(null) as AtomicBoolean).set(on)
            }
        }

        /**
         * Starts the stand-in on the app's mock server endpoint, with the app's own localhost
         * certificate, and turns on the app's flags that point its GraphQL and sign-in clients
         * there (NetworkUtil's mock flags, which no code of the app sets). The [hosts] that no
         * setting of the app reaches are served too where the start command names a hosts file
         * for the JVM's host resolution (-Djdk.net.hosts.file, read at each look-up): it is
         * written with them, and localhost, at this machine's loopback address.
         */
        fun start(folder: File, hosts: List<String> = emptyList()): Backend {
            setMockFlags(true)
            val before = Thread.getDefaultUncaughtExceptionHandler()
            if (before !is ClosedConnectionFailures) Thread.setDefaultUncaughtExceptionHandler(ClosedConnectionFailures(before))
            val hostsFile = System.getProperty("jdk.net.hosts.file")?.let(::File)
            val loopback = InetAddress.getLoopbackAddress().hostAddress
            hostsFile?.writeText((listOf("localhost") + hosts).joinToString("") { "$loopback $it\n" })
            return Backend(folder).apply {
                listen(BuildConfigUtil.mockServerEndpoint.substringAfterLast(':').toInt(), NetworkUtil.localhostCertificate)
                if (hostsFile != null) serveHosts(hostsFile, hosts)
            }
        }
    }
}
