/*
 * Connects to the URL given at construction, then writes sends straight to the socket's output
 * stream and reads through a SocketReceiver built over its input stream. connect must succeed
 * before send or recv do anything; until then they return ENOTCONN, and a second connect returns
 * EALREADY until disconnect runs. connect, disconnect, send and connected hold the instance lock,
 * so they see the socket, stream and receiver fields set or cleared together. recv takes the lock
 * only to copy the receiver reference and then reads outside it.
 */
package tv.twitch.android.sdk;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import tv.twitch.CoreErrorCode;
import tv.twitch.ErrorCode;
import tv.twitch.ISocket;
import tv.twitch.ResultContainer;
import tv.twitch.android.util.Either;

/**
 * A stream socket for the SDK's broadcast connections: rtmp and tcp in the clear, rtmps, ssl and
 * tls over TLS. Reads never block: they hand back what has arrived, or EWOULDBLOCK.
 */
public final class SDKSocketHandler implements ISocket {
    /**
     * Buffer size handed to the SocketReceiver created on each successful connect, 64 KiB.
     */
    private static final int RECEIVE_BUFFER_SIZE = 64 * 1024;
    /**
     * Applies only to the socket.connect call in connect().
     */
    private static final int CONNECT_TIMEOUT_MS = 10000;
    /**
     * Ports used when the URL names none: secure schemes get 443, every other scheme gets 1935.
     */
    private static final int RTMP_PORT = 1935;
    private static final int TLS_PORT = 443;

    private final String mUrl;
    /**
     * Non-null exactly while connected: connect() refuses while it is set, and disconnect() clears
     * it together with the stream and receiver.
     */
    private Socket mSocket;
    private OutputStream mOutputStream;
    private SocketReceiver mReceiver;

    public SDKSocketHandler(String url) {
        mUrl = url;
    }

    @Override
    public synchronized ErrorCode connect() {
        // A repeat connect leaves the open socket as it is and reports EALREADY.
        if (mSocket != null) {
            return CoreErrorCode.TTV_EC_SOCKET_EALREADY;
        }
        Socket socket = null;
        try {
            // A malformed URL makes new URI throw URISyntaxException, which the catch below turns
            // into CONNECT_FAILED.
            URI uri = new URI(mUrl);
            String scheme = uri.getScheme();
            // The comparison is case-sensitive; any other scheme, including rtmp, tcp or a missing
            // scheme, gets a plain socket.
            boolean secure = "rtmps".equals(scheme) || "ssl".equals(scheme) || "tls".equals(scheme);
            int port = uri.getPort() != -1 ? uri.getPort() : (secure ? TLS_PORT : RTMP_PORT);
            // The socket is created unconnected so the connect below can take a timeout.
            socket = secure ? SSLSocketFactory.getDefault().createSocket() : new Socket();
            socket.connect(new InetSocketAddress(uri.getHost(), port), CONNECT_TIMEOUT_MS);
            if (secure) {
                SSLSocket sslSocket = (SSLSocket) socket;
                // The handshake runs right after the TCP connect, so the session exists for the
                // host name check that follows.
                sslSocket.startHandshake();
                // A plain SSLSocket handshake does not match the host name, so the platform's
                // default HTTPS hostname verifier checks uri.getHost() against the session.
                if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(uri.getHost(), sslSocket.getSession())) {
                    // The socket is closed here because mSocket is not yet set, so disconnect()
                    // could not reach it.
                    socket.close();
                    return CoreErrorCode.TTV_EC_SOCKET_CONNECT_FAILED;
                }
            }
            // The fields are set only after every step has succeeded, so a failed connect leaves
            // the handler disconnected and able to try again.
            mSocket = socket;
            mOutputStream = socket.getOutputStream();
            // Each connect builds a fresh receiver over this socket's input stream.
            mReceiver = new SocketReceiver(RECEIVE_BUFFER_SIZE, socket.getInputStream(), null);
            return CoreErrorCode.TTV_EC_SUCCESS;
        } catch (Exception e) {
            // A socket left connected by a failed handshake is closed, as disconnect() won't see it.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
            // Every failure, whether a bad URL, a refused connection, a timeout or a handshake
            // error, collapses into this one code.
            return CoreErrorCode.TTV_EC_SOCKET_CONNECT_FAILED;
        }
    }

    @Override
    public synchronized ErrorCode disconnect() {
        // Disconnecting twice, or without a connect, reports ENOTCONN.
        if (mSocket == null) {
            return CoreErrorCode.TTV_EC_SOCKET_ENOTCONN;
        }
        // The receiver is closed before the socket; a recv that already copied the reference goes
        // on with the closed receiver.
        mReceiver.close();
        try {
            mSocket.close();
        } catch (IOException e) {
            // Closing is best effort; the socket is dropped either way.
        }
        // Clearing all three fields returns the handler to its initial state, so connect() can run
        // again.
        mSocket = null;
        mOutputStream = null;
        mReceiver = null;
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    @Override
    public synchronized ErrorCode send(byte[] buffer, int length, ResultContainer<Integer> sent) {
        // A null stream means connect never succeeded or disconnect has run.
        if (mOutputStream == null) {
            return CoreErrorCode.TTV_EC_SOCKET_ENOTCONN;
        }
        try {
            // OutputStream.write either passes all length bytes or throws, so a success always
            // reports the full length.
            mOutputStream.write(buffer, 0, length);
            mOutputStream.flush();
            // sent.result is set only on success; on error it keeps whatever value it had.
            sent.result = length;
            return CoreErrorCode.TTV_EC_SUCCESS;
        } catch (IOException e) {
            return CoreErrorCode.TTV_EC_SOCKET_SEND_ERROR;
        }
    }

    @Override
    public ErrorCode recv(byte[] buffer, int length, ResultContainer<Integer> received) {
        SocketReceiver receiver;
        // Only the reference is read under the lock, so the receive below runs without holding it
        // against send or disconnect.
        synchronized (this) {
            receiver = mReceiver;
        }
        if (receiver == null) {
            return CoreErrorCode.TTV_EC_SOCKET_ENOTCONN;
        }
        // Either.Right carries the byte count read; Either.Left carries an error code such as
        // EWOULDBLOCK.
        Either<ErrorCode, Integer> result = receiver.receive(buffer, length);
        if (result instanceof Either.Right) {
            received.result = ((Either.Right<ErrorCode, Integer>) result).getRight();
            return CoreErrorCode.TTV_EC_SUCCESS;
        }
        // On any error the count is zeroed so the caller never reads a stale value.
        received.result = 0;
        return ((Either.Left<ErrorCode, Integer>) result).getLeft();
    }

    @Override
    public synchronized boolean connected() {
        // Socket.isConnected stays true once connected, so this mostly reflects that connect
        // succeeded and disconnect has not yet run.
        return mSocket != null && mSocket.isConnected();
    }
}
