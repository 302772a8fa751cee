// Stand-in for Capacitor (com.capacitorjs:core, the web-to-native bridge; not served by any registry here):
// the base of a native plugin: its bridge, its configuration, and the page's event listeners.
package com.getcapacitor;

import android.content.Context;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Plugin {
    protected Bridge bridge;
    protected PluginHandle handle;
    private final Map<String, List<PluginCall>> eventListeners = new HashMap<>();

    void attach(Bridge bridge, PluginHandle handle) {
        this.bridge = bridge;
        this.handle = handle;
    }

    /** Called once, when the bridge has made the plugin. */
    public void load() {
    }

    public Bridge getBridge() {
        return bridge;
    }

    public Context getContext() {
        return bridge.getContext();
    }

    public PluginConfig getConfig() {
        return bridge.getConfig().getPluginConfiguration(handle.getId());
    }

    /** Sends the event to each call that listens for it. */
    protected void notifyListeners(String eventName, JSObject data) {
        List<PluginCall> listeners = eventListeners.get(eventName);
        if (listeners == null) {
            return;
        }
        for (PluginCall call : new ArrayList<>(listeners)) {
            call.resolve(data);
        }
    }

    @PluginMethod(returnType = "callback")
    public void addListener(PluginCall call) {
        String eventName = call.getString("eventName");
        if (eventName == null) {
            call.reject("Missing eventName");
            return;
        }
        call.setKeepAlive(true);
        List<PluginCall> listeners = eventListeners.get(eventName);
        if (listeners == null) {
            listeners = new ArrayList<>();
            eventListeners.put(eventName, listeners);
        }
        listeners.add(call);
    }
}
