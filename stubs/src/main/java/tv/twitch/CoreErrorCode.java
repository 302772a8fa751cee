// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch;

public class CoreErrorCode extends ErrorCode {
    public static final CoreErrorCode TTV_EC_SUCCESS = new CoreErrorCode("TTV_EC_SUCCESS", 0);
    public static final CoreErrorCode TTV_EC_UNIMPLEMENTED = new CoreErrorCode("TTV_EC_UNIMPLEMENTED", 1);
    public static final CoreErrorCode TTV_EC_NOT_INITIALIZED = new CoreErrorCode("TTV_EC_NOT_INITIALIZED", 2);
    public static final CoreErrorCode TTV_EC_INVALID_INSTANCE = new CoreErrorCode("TTV_EC_INVALID_INSTANCE", 3);
    public static final CoreErrorCode TTV_EC_INVALID_BUFFER = new CoreErrorCode("TTV_EC_INVALID_BUFFER", 4);
    public static final CoreErrorCode TTV_EC_INVALID_HTTP_REQUEST_PARAMS = new CoreErrorCode("TTV_EC_INVALID_HTTP_REQUEST_PARAMS", 5);
    public static final CoreErrorCode TTV_EC_API_REQUEST_FAILED = new CoreErrorCode("TTV_EC_API_REQUEST_FAILED", 6);
    public static final CoreErrorCode TTV_EC_REQUEST_ABORTED = new CoreErrorCode("TTV_EC_REQUEST_ABORTED", 7);
    public static final CoreErrorCode TTV_EC_SOCKET_CONNECT_FAILED = new CoreErrorCode("TTV_EC_SOCKET_CONNECT_FAILED", 8);
    public static final CoreErrorCode TTV_EC_SOCKET_EALREADY = new CoreErrorCode("TTV_EC_SOCKET_EALREADY", 9);
    public static final CoreErrorCode TTV_EC_SOCKET_ECONNABORTED = new CoreErrorCode("TTV_EC_SOCKET_ECONNABORTED", 10);
    public static final CoreErrorCode TTV_EC_SOCKET_ENOTCONN = new CoreErrorCode("TTV_EC_SOCKET_ENOTCONN", 11);
    public static final CoreErrorCode TTV_EC_SOCKET_EWOULDBLOCK = new CoreErrorCode("TTV_EC_SOCKET_EWOULDBLOCK", 12);
    public static final CoreErrorCode TTV_EC_SOCKET_RECV_ERROR = new CoreErrorCode("TTV_EC_SOCKET_RECV_ERROR", 13);
    public static final CoreErrorCode TTV_EC_SOCKET_SEND_ERROR = new CoreErrorCode("TTV_EC_SOCKET_SEND_ERROR", 14);

    protected CoreErrorCode(String name, int value) {
        super(name, value);
    }
}
