// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch;

/** Sends the HTTP requests the SDK makes. */
public interface IHttpRequestProvider {
    ErrorCode sendHttpRequest(String requestName, String url, HttpParameter[] headerParams, byte[] body, String method, int timeout, HttpRequestResult result);
}
