/*
 * The name constant is used both by the plugin annotation and by the companion object, so the
 * registered name has a single definition.
 */
package tv.twitch.android.shared.portal

import com.getcapacitor.annotation.CapacitorPlugin
import org.json.JSONObject

/**
 * On load, hands itself and its bridge to the owning [TwitchBridgeFragment].
 */
@CapacitorPlugin(name = TwitchBridgeWebViewClientPlugin.PLUGIN_NAME)
class TwitchBridgeWebViewClientPlugin : TwitchBridgeFragmentPlugin() {

  override fun load() {
    super.load()
    // Nothing is handed over when the host is not a TwitchBridgeFragment; !! throws if bridge is
    // still null here.
    getTwitchBridgeFragment()?.twitchBridgeWebViewClientPluginLoading(twitchBridgeWebViewClientPlugin = this, bridge = bridge!!)
  }

  companion object {
    const val PLUGIN_NAME = "TwitchBridgeWebViewClient"

    internal fun addPluginConfiguration(pluginsConfigurationRoot: JSONObject) {
    }
  }
}
