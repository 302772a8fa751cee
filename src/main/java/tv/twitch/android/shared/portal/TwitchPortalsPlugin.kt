/*
 * Registers a Capacitor plugin with no configuration, through which a portal page asks its hosting
 * bridge fragment to close, receive a named event or open a link. load() announces the plugin to
 * the fragment. Each method checks its payload inside performSyncPluginMethod before forwarding
 * it, and when no fragment is found the call still resolves without effect.
 */
package tv.twitch.android.shared.portal

import android.net.Uri
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import org.json.JSONObject

@CapacitorPlugin(name = TwitchPortalsPlugin.PLUGIN_NAME)
class TwitchPortalsPlugin : TwitchBridgeFragmentPlugin() {

    override fun load() {
        super.load()
        getTwitchBridgeFragment()?.twitchPortalsPluginLoading(this)
    }

    companion object {
        const val PLUGIN_NAME = "Portals"

        /**
         * Leaves the root untouched, so no Portals entry is written.
         */
        internal fun addPluginConfiguration(pluginsConfigurationRoot: JSONObject) {
            // This plugin has no configuration to register
        }
    }

    @PluginMethod(returnType = PluginMethod.RETURN_NONE)
    override fun addListener(call: PluginCall) {
        super.addListener(call)
    }

    @PluginMethod
    fun close(call: PluginCall) {
        performSyncPluginMethod(call) {
            // The whole call payload, which may be null, is passed on as the close reason.
            val reason = it.data
            getTwitchBridgeFragment()?.onClose(reason)
            return@performSyncPluginMethod PluginCallResolution.Resolved
        }
    }

    @PluginMethod
    fun dispatchEvent(call: PluginCall) {
        performSyncPluginMethod(call) {
            val eventName = it.data?.getString("eventName")
            if (eventName == null) {
                return@performSyncPluginMethod PluginCallResolution.Rejection("Missing required `eventName` field, or it is not a string: ${it.data}")
            }
            // Only eventName is required; the data object is forwarded as it was read.
            val eventData = it.data.getJSObject("data")

            getTwitchBridgeFragment()?.onDispatchEvent(eventName, eventData)
            return@performSyncPluginMethod PluginCallResolution.Resolved
        }
    }

    @PluginMethod
    fun openLink(call: PluginCall) {
        performSyncPluginMethod(call) { pluginCall ->
            val urlString = pluginCall.data?.getString("url")

            // Only https, ttv:// and twitch:// URLs are accepted
            if (urlString == null) {
                return@performSyncPluginMethod PluginCallResolution.Rejection("Missing required `url` field, or it is not a string: ${pluginCall.data}")
            }
            if (!urlString.startsWith("https://")
                && !urlString.startsWith("ttv://")
                && !urlString.startsWith("twitch://")
            ) {
                return@performSyncPluginMethod PluginCallResolution.Rejection("`url` field has invalid scheme: $urlString")
            }

            val uri = Uri.parse(urlString)
            // After the prefix check, Uri.parse must still produce a scheme before the link is
            // forwarded to the fragment.
            if (uri.scheme == null) {
                return@performSyncPluginMethod PluginCallResolution.Rejection("`url` field missing scheme: $urlString")
            }

            getTwitchBridgeFragment()?.onOpenLink(uri)
            return@performSyncPluginMethod PluginCallResolution.Resolved
        }
    }
}
