// Stand-in for Capacitor (com.capacitorjs:core, the web-to-native bridge; not served by any registry here):
// one plugin's section of the plugins configuration.
package com.getcapacitor;

import org.json.JSONObject;

public class PluginConfig {
    private final JSONObject config;

    PluginConfig(JSONObject config) {
        this.config = config != null ? config : new JSONObject();
    }

    public String getString(String key) {
        Object value = config.opt(key);
        return value instanceof String ? (String) value : null;
    }
}
