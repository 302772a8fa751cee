// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch;

/** A plain stream socket. */
public interface ISocket {
    ErrorCode connect();

    ErrorCode disconnect();

    ErrorCode send(byte[] buffer, int length, ResultContainer<Integer> sent);

    ErrorCode recv(byte[] buffer, int length, ResultContainer<Integer> received);

    boolean connected();
}
