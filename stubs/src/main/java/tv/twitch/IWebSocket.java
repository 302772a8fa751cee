// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch;

public interface IWebSocket {
    ErrorCode connect();

    ErrorCode disconnect();

    ErrorCode send(WebSocketMessageType type, byte[] buffer, int bytesToWrite);

    ErrorCode recv(ResultContainer<WebSocketMessageType> type, byte[] buffer, int bufferSize, ResultContainer<Integer> msgPayloadSize);

    ErrorCode peek(ResultContainer<WebSocketMessageType> type, ResultContainer<Integer> nextMsgPayloadSize);

    boolean connected();
}
