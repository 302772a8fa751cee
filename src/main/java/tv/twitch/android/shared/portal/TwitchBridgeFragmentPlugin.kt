/*
 * Base for Capacitor plugins that need their hosting TwitchBridgeFragment and that turn a
 * synchronous method body's result into resolving or rejecting the PluginCall.
 */
package tv.twitch.android.shared.portal

import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.util.LogArg

abstract class TwitchBridgeFragmentPlugin : Plugin() {

    internal fun getTwitchBridgeFragment(): TwitchBridgeFragment? {
        return when (val fragment = this.bridge.fragment) {
            is TwitchBridgeFragment -> {
                fragment
            }
            else -> {
                // Any other host, null included, is reported to the crash reporter and the caller
                // gets null.
                CrashReporterUtil.throwDebugAndLogProd(
                    R.string.twitch_bridge_web_view_client_plugin_twitch_bridge_fragment,
                    LogArg.Safe(fragment?.toString())
                )
                null
            }
        }
    }

    internal fun performSyncPluginMethod(
        call: PluginCall?,
        pluginMethodBody: (call: PluginCall) -> PluginCallResolution
    ) {
        // A null call is skipped and the body never runs.
        call?.let {
            when (val result = pluginMethodBody.invoke(call)) {
                is PluginCallResolution.Rejection -> {
                    call.reject(result.message)
                }
                PluginCallResolution.Resolved -> {
                    call.resolve()
                }
            }
        }
    }
}
