// Stand-in for Capacitor (com.capacitorjs:core, the web-to-native bridge; not served by any registry here):
// the bridge between one WebView's page and the native plugins. The page posts each call as JSON
// ({"pluginId", "methodName", "callbackId", "options"}) to the "androidBridge" JavaScript interface;
// answers and events go back through window.Capacitor.fromNative({callbackId, pluginId, methodName,
// success, data|error}).
package com.getcapacitor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import androidx.fragment.app.Fragment;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class Bridge {
    private final Context context;
    private final Fragment fragment;
    private final WebView webView;
    private final CapConfig config;
    private final Map<String, PluginHandle> plugins = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeWebViewClient webViewClient;

    Bridge(Context context, Fragment fragment, WebView webView, List<Class<? extends Plugin>> pluginClasses, CapConfig config) {
        this.context = context;
        this.fragment = fragment;
        this.webView = webView;
        this.config = config != null ? config : new CapConfig.Builder(context).create();
        setWebViewClient(new BridgeWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "androidBridge");
        for (Class<? extends Plugin> pluginClass : pluginClasses) {
            PluginHandle handle = new PluginHandle(this, pluginClass);
            plugins.put(handle.getId(), handle);
        }
        for (PluginHandle handle : plugins.values()) {
            try {
                handle.load();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Can't make plugin " + handle.getId(), e);
            }
        }
        // With no server URL this stub loads no page at all, whereas Capacitor then serves the
        // app's bundled web assets from a local address.
        if (this.config.getServerUrl() != null) {
            webView.loadUrl(this.config.getServerUrl());
        }
    }

    public Context getContext() {
        return context;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public WebView getWebView() {
        return webView;
    }

    public CapConfig getConfig() {
        return config;
    }

    public String getServerUrl() {
        return config.getServerUrl();
    }

    public PluginHandle getPlugin(String pluginId) {
        return plugins.get(pluginId);
    }

    public BridgeWebViewClient getWebViewClient() {
        return webViewClient;
    }

    public void setWebViewClient(BridgeWebViewClient client) {
        webViewClient = client;
        webView.setWebViewClient(client);
    }

    /** The page's side: one plugin call, run on the main thread. */
    @JavascriptInterface
    public void postMessage(String message) {
        // Plugin calls run on the main thread in this stub, whereas Capacitor runs them on its own
        // background plugin thread.
        mainHandler.post(() -> handleMessage(message));
    }

    void handleMessage(String message) {
        String pluginId = null;
        String callbackId = null;
        String methodName = null;
        try {
            JSONObject json = new JSONObject(message);
            pluginId = json.optString("pluginId");
            callbackId = json.optString("callbackId");
            methodName = json.optString("methodName");
            JSONObject options = json.optJSONObject("options");
            PluginCall call = new PluginCall(this, pluginId, callbackId, methodName,
                    options != null ? new JSObject(options.toString()) : new JSObject());
            PluginHandle handle = plugins.get(pluginId);
            if (handle == null || handle.getInstance() == null) {
                call.reject("Plugin " + pluginId + " is not implemented");
                return;
            }
            handle.invoke(methodName, call);
        } catch (JSONException e) {
            new PluginCall(this, pluginId, callbackId, methodName, null).reject("Malformed message: " + e.getMessage());
        }
    }

    void sendResponseMessage(String pluginId, String callbackId, String methodName, boolean success, JSObject payload) {
        JSONObject result = new JSONObject();
        try {
            result.put("callbackId", callbackId);
            result.put("pluginId", pluginId);
            result.put("methodName", methodName);
            result.put("success", success);
            result.put(success ? "data" : "error", payload);
        } catch (JSONException ignored) {
        }
        String script = "window.Capacitor && window.Capacitor.fromNative(" + result + ")";
        mainHandler.post(() -> webView.evaluateJavascript(script, null));
    }
}
