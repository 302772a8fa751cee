// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch;

/**
 * The SDK library. Nothing native is loaded, so the settings and providers handed to it go unused.
 */
public class Library {
    private boolean initialized;

    public Library(IJniThreadChecker jniThreadChecker) {
    }

    /** There is no native library to load, so this always succeeds. */
    public ErrorCode loadLibrary(String libname) {
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    public ErrorCode initialize(String libname) {
        ErrorCode error = loadLibrary(libname);
        initialized = error.succeeded();
        return error;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public ErrorCode shutdown() {
        initialized = false;
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    public ErrorCode registerSocketFactory(ISocketFactory factory) {
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    public ErrorCode unregisterSocketFactory(ISocketFactory factory) {
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    public ErrorCode registerWebSocketFactory(IWebSocketFactory factory) {
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    public ErrorCode unregisterWebSocketFactory(IWebSocketFactory factory) {
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    public ErrorCode setClientId(String clientId) {
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    public ErrorCode setHttpRequestProvider(IHttpRequestProvider provider) {
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    public ErrorCode setTracer(ITracer tracer) {
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    public ErrorCode setGlobalMessageLevel(MessageLevel level) {
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    public ErrorCode setComponentMessageLevel(String component, MessageLevel level) {
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    public String errorToString(ErrorCode error) {
        return error != null ? error.getName() : "null";
    }
}
