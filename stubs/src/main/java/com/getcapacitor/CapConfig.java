// Stand-in for Capacitor (com.capacitorjs:core, the web-to-native bridge; not served by any registry here):
// the bridge's settings: the page to load and each plugin's configuration.
package com.getcapacitor;

import android.content.Context;
import org.json.JSONObject;

public class CapConfig {
    private final String serverUrl;
    private final JSONObject pluginsConfiguration;

    private CapConfig(Builder builder) {
        serverUrl = builder.serverUrl;
        pluginsConfiguration = builder.pluginsConfiguration != null ? builder.pluginsConfiguration : new JSONObject();
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public PluginConfig getPluginConfiguration(String pluginId) {
        return new PluginConfig(pluginsConfiguration.optJSONObject(pluginId));
    }

    public static class Builder {
        private String serverUrl;
        private JSONObject pluginsConfiguration;

        /**
         * The context is ignored in this stub, whereas Capacitor's builder keeps it for its
         * defaults.
         */
        public Builder(Context context) {
        }

        public Builder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public Builder setPluginsConfiguration(JSONObject pluginsConfiguration) {
            this.pluginsConfiguration = pluginsConfiguration;
            return this;
        }

        public CapConfig create() {
            return new CapConfig(this);
        }
    }
}
