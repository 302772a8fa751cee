// Stand-in for the native SDK's Java surface (its native library can't be had): called members only.
package tv.twitch;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The SDK library: its settings and the providers it calls out to. Nothing native is loaded.
 */
public class Library {
    private final IJniThreadValidator jniThreadValidator;
    private final Set<ISocketFactory> socketFactories = new HashSet<>();
    private final Set<IWebSocketFactory> webSocketFactories = new HashSet<>();
    private final Map<String, MessageLevel> componentMessageLevels = new HashMap<>();
    private MessageLevel globalMessageLevel = MessageLevel.TTV_ML_ERROR;
    private IHttpRequestProvider httpRequestProvider;
    private ITracer tracer;
    private String clientId;
    private boolean initialized;

    public Library(IJniThreadChecker jniThreadChecker) {
        this.jniThreadValidator = new JniThreadValidator(jniThreadChecker);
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
        socketFactories.add(factory);
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    public ErrorCode unregisterSocketFactory(ISocketFactory factory) {
        socketFactories.remove(factory);
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    public ErrorCode registerWebSocketFactory(IWebSocketFactory factory) {
        webSocketFactories.add(factory);
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    public ErrorCode unregisterWebSocketFactory(IWebSocketFactory factory) {
        webSocketFactories.remove(factory);
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    public ErrorCode setClientId(String clientId) {
        this.clientId = clientId;
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    public ErrorCode setHttpRequestProvider(IHttpRequestProvider provider) {
        this.httpRequestProvider = provider;
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    public ErrorCode setTracer(ITracer tracer) {
        this.tracer = tracer;
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    public ErrorCode setGlobalMessageLevel(MessageLevel level) {
        this.globalMessageLevel = level;
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    public ErrorCode setComponentMessageLevel(String component, MessageLevel level) {
        componentMessageLevels.put(component, level);
        return CoreErrorCode.TTV_EC_SUCCESS;
    }

    public String errorToString(ErrorCode error) {
        return error != null ? error.getName() : "null";
    }
}
