/*
 * Adapts the Java-WebSocket client to the IWebSocket interface, reporting every outcome as a
 * CoreErrorCode instead of throwing. connect() builds a fresh SocketClient, with a TLS socket for
 * wss URIs, and blocks until the handshake finishes. The client's onMessage callback queues
 * incoming text frames as bytes, and recv() and peek() read that queue from the caller's side.
 * send() accepts only text and closes the connection on any failure. The queue is shared between
 * the library's callback thread and callers, so every access to it locks on the queue.
 */
package tv.twitch.android.sdk;

import java.io.IOException;
import java.net.URI;
import java.nio.channels.NotYetConnectedException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

import tv.twitch.CoreErrorCode;
import tv.twitch.ErrorCode;
import tv.twitch.IWebSocket;
import tv.twitch.ResultContainer;
import tv.twitch.WebSocketMessageType;
import tv.twitch.android.util.LogTag;
import tv.twitch.android.util.Logger;
import tv.twitch.android.util.URIUtil;

public final class SDKWebSocketHandler implements IWebSocket {

    /**
     * Received messages, oldest first, as bytes of the decoded text. A new SocketClient clears it
     * when constructed, so anything left from an earlier connection is dropped on reconnect.
     */
    protected final Queue<byte[]> mPendingMessages = new LinkedList<byte[]>();

    private final URI mUri;
    /**
     * Null until the first connect() that gets past the URI check; each such connect() replaces it
     * with a new client.
     */
    private SocketClient mClient;

    public SDKWebSocketHandler(String uri) {
        // When URIUtil.create yields null the handler still exists, but connect() then always
        // returns TTV_EC_SOCKET_CONNECT_FAILED.
        mUri = URIUtil.create(uri);
        if (mUri == null) Logger.d(LogTag.SDK_WEBSOCKET, "websocket Uri syntax exception for: " + uri);
    }

    /**
     * IWebSocket overrides
     */
    @Override
    public ErrorCode connect() {
        // Only the OPEN state counts as connected, so a client that is still connecting, closing
        // or closed is replaced by a new one below.
        if (connected()) {
            return CoreErrorCode.TTV_EC_SOCKET_EALREADY;
        }

        if (mUri == null) return CoreErrorCode.TTV_EC_SOCKET_CONNECT_FAILED;

        Logger.d(LogTag.SDK_WEBSOCKET, "websocket connect requested: " + mUri);

        // The scheme test is a substring match, so any scheme containing "wss" takes the TLS path.
        if (mUri.getScheme().contains("wss")) {
            //Add extra ssl connectivity
            mClient = new SocketClient(mUri, new Draft_6455(), null, 10000);
            SSLContext sslContext = null;
            try {
                sslContext = SSLContext.getInstance("TLS");
                // Null arguments make JSSE use its default key managers, trust managers and random
                // source.
                sslContext.init(null, null, null);
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                Logger.d(LogTag.SDK_WEBSOCKET, "websocket error initializing SSLContext");
                return CoreErrorCode.TTV_EC_SOCKET_CONNECT_FAILED;
            }
            SocketFactory factory = sslContext.getSocketFactory();
            try {
                SSLSocket sslSocket = (SSLSocket) factory.createSocket();
                SSLParameters sslParams = sslSocket.getSSLParameters();
                // Setting endpoint identification to HTTPS makes the TLS handshake check that the
                // server certificate matches the host being connected to.
                sslParams.setEndpointIdentificationAlgorithm("HTTPS");
                sslSocket.setSSLParameters(sslParams);
                // The socket must be handed to the client before connectBlocking(), otherwise the
                // library opens its own plain socket.
                mClient.setSocket(sslSocket);
            } catch (IOException e) {
                Logger.d(LogTag.SDK_WEBSOCKET, "websocket error creating ssl socket");
                return CoreErrorCode.TTV_EC_SOCKET_CONNECT_FAILED;
            }
        } else {
            mClient = new SocketClient(mUri, new Draft_6455(), null, 10000);
        }

        try {
            // Blocks until the handshake succeeds or fails; false covers a failed handshake and
            // the 10000 ms connect timeout given to the constructor.
            if (mClient.connectBlocking()) {
                Logger.d(LogTag.SDK_WEBSOCKET, "websocket connected: " + mUri);
                return CoreErrorCode.TTV_EC_SUCCESS;
            }
        } catch (InterruptedException e) {
            // An interrupted wait is reported as a failed connect.
            Logger.d(LogTag.SDK_WEBSOCKET, "websocket interrupted exception connecting");
        }

        return CoreErrorCode.TTV_EC_SOCKET_CONNECT_FAILED;
    }

    @Override
    public ErrorCode disconnect() {
        Logger.d(LogTag.SDK_WEBSOCKET, "websocket disconnect requested: " + mUri);
        if (mClient != null) {
            // close() is skipped for a client already closing or closed; the method returns
            // success even when there is no client.
            if (mClient.getReadyState() != WebSocket.READYSTATE.CLOSING && mClient.getReadyState() != WebSocket.READYSTATE.CLOSED) {
                mClient.close();
            }
        }
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    @Override
    public ErrorCode send(WebSocketMessageType type, byte[] buffer, int bytesToWrite) {
        if (!connected()) return CoreErrorCode.TTV_EC_SOCKET_ENOTCONN;

        // Binary and any other non-text type are rejected before anything is sent.
        if (type != WebSocketMessageType.Text) {
            Logger.d(LogTag.SDK_WEBSOCKET, "websocket only supporting text message types");
            return CoreErrorCode.TTV_EC_UNIMPLEMENTED;
        }

        // Only the first bytesToWrite bytes are sent, decoded with the platform default charset,
        // the same charset onMessage uses to encode. For example, bytesToWrite 5 with a 16-byte
        // buffer sends just the first 5 bytes.
        String s = new String(Arrays.copyOfRange(buffer, 0, bytesToWrite));

        if (mClient != null) {
            try {
                Logger.d(LogTag.SDK_WEBSOCKET, "websocket send: " + mUri + " " + s);
                mClient.send(s);
                return CoreErrorCode.TTV_EC_SUCCESS;
            }
            catch (NotYetConnectedException | WebsocketNotConnectedException e) {
                Logger.d(LogTag.SDK_WEBSOCKET, "websocket not yet connected yet exception");
            }
            catch (Exception e) {
                Logger.d(LogTag.SDK_WEBSOCKET, "websocket send exploded");
            }
        } else {
            Logger.d(LogTag.SDK_WEBSOCKET, "websocket client is null: " +mUri);
        }

        // Every failed send closes the client, so later calls see ENOTCONN until connect()
        // succeeds again.
        disconnect();

        return CoreErrorCode.TTV_EC_SOCKET_SEND_ERROR;
    }

    @Override
    public ErrorCode recv(ResultContainer<WebSocketMessageType> type, byte[] buff, int buffSize, ResultContainer<Integer> msgPayloadSize) {
        if (!connected()) {
            return CoreErrorCode.TTV_EC_SOCKET_ENOTCONN;
        }

        if (mClient != null) {
            synchronized (mPendingMessages) {
                // peek() leaves the head in place, so a message is not lost when the caller's
                // buffer is too small. For example, a 120-byte message with buffSize 100 returns
                // TTV_EC_INVALID_BUFFER and stays queued, and the caller can learn its size from
                // peek() and retry.
                final byte[] buffer = mPendingMessages.peek();

                if (buffer != null) {
                    if (buffSize < buffer.length) return CoreErrorCode.TTV_EC_INVALID_BUFFER;

                    type.result = WebSocketMessageType.Text;
                    msgPayloadSize.result = buffer.length;

                    System.arraycopy(buffer, 0, buff, 0, buffer.length);
                    // The message is removed only after it has been copied out, while the lock is
                    // still held.
                    mPendingMessages.remove();
                    return CoreErrorCode.TTV_EC_SUCCESS;
                }
            }
        }

        // An empty queue, or no client, is reported as EWOULDBLOCK, meaning nothing to read yet
        // rather than an error.
        return CoreErrorCode.TTV_EC_SOCKET_EWOULDBLOCK;
    }

    @Override
    public ErrorCode peek(ResultContainer<WebSocketMessageType> type, ResultContainer<Integer> nextMsgPayloadSize) {
        // Both outputs are reset first, so each path that finds no message leaves them at 0 and
        // None.
        nextMsgPayloadSize.result = 0;
        type.result = WebSocketMessageType.None;

        // Unlike recv(), peek() does not require an open connection: with no client it returns
        // success with size 0, and messages left queued after a close can still be seen.
        if (mClient != null) {
            synchronized (mPendingMessages) {
                final byte[] buffer = mPendingMessages.peek();
                if (buffer == null) return CoreErrorCode.TTV_EC_SOCKET_EWOULDBLOCK;

                nextMsgPayloadSize.result = buffer.length;
                // Always Text, because onMessage queues only text frames.
                type.result = WebSocketMessageType.Text;
            }
        }

        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    @Override
    public boolean connected() {
        return (mClient != null && mClient.getReadyState() == WebSocket.READYSTATE.OPEN);
    }

    /**
     * Non-static so that the library's callbacks can write into the enclosing handler's queue.
     */
    private final class SocketClient extends WebSocketClient {

        public SocketClient(URI uri, Draft draft, Map<String, String> headers, int connectTimeout) {
            super(uri, draft, headers, connectTimeout);

            // Clearing here ties the queue's contents to the current client.
            synchronized (mPendingMessages) {
                mPendingMessages.clear();
            }
        }

        /**
         * connect() learns the result from connectBlocking(), so nothing is needed when the
         * connection opens.
         */
        @Override
        public void onOpen(ServerHandshake handshakedata) {
            //done in connect()
        }

        @Override
        public void onMessage(String message) {
            synchronized (mPendingMessages) {
                // Encoded with the platform default charset; recv() copies these bytes out
                // unchanged.
                mPendingMessages.add(message.getBytes());
            }
        }

        /**
         * Nothing is stored on close; connected() reads the client's ready state instead.
         */
        @Override
        public void onClose(int code, String reason, boolean remote) {

        }

        @Override
        public void onError(Exception ex) {
            // Errors are only logged, and the error's message may be null.
            Logger.d(LogTag.SDK_WEBSOCKET, "websocket ERRORED: " + ex.getMessage());

        }
    }
}
