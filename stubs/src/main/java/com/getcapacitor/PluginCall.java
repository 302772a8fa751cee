// Stand-in for Capacitor (com.capacitorjs:core, the web-to-native bridge; not served by any registry here):
// one call of a plugin method by the page: its options, and its answer, sent back to the page once
// (or each time, for a call kept alive, such as a listener).
package com.getcapacitor;

public class PluginCall {
    private final Bridge bridge;
    private final String pluginId;
    private final String callbackId;
    private final String methodName;
    private final JSObject data;
    private boolean keepAlive;
    private boolean settled;

    public PluginCall(Bridge bridge, String pluginId, String callbackId, String methodName, JSObject data) {
        this.bridge = bridge;
        this.pluginId = pluginId;
        this.callbackId = callbackId;
        this.methodName = methodName;
        this.data = data != null ? data : new JSObject();
    }

    public JSObject getData() {
        return data;
    }

    public String getString(String key) {
        return data.getString(key);
    }

    public String getCallbackId() {
        return callbackId;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public void resolve() {
        resolve(new JSObject());
    }

    public void resolve(JSObject result) {
        send(true, result);
    }

    public void reject(String message) {
        JSObject error = new JSObject();
        try {
            error.put("message", message);
        } catch (org.json.JSONException ignored) {
        }
        send(false, error);
    }

    private void send(boolean success, JSObject payload) {
        if (settled && !keepAlive) {
            return;
        }
        settled = true;
        if (bridge != null) {
            bridge.sendResponseMessage(pluginId, callbackId, methodName, success, payload);
        }
    }
}
