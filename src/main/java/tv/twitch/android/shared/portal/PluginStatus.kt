package tv.twitch.android.shared.portal

import com.getcapacitor.Plugin

internal sealed class PluginStatus<PluginType : Plugin> {
    /**
     * This is the only good status. All other statuses are problems that
     * require error handling & reporting.
     */
    data class Loaded<PluginType : Plugin>(val plugin: PluginType) : PluginStatus<PluginType>()

    /**
     * Undefined means no plugin is registered under the annotation name. Unloaded means one is
     * registered but has no instance. pluginClass only feeds equals and toString.
     */
    data class Undefined<PluginType : Plugin>(private val pluginClass: Class<PluginType>) :
        PluginStatus<PluginType>()

    data class Unloaded<PluginType : Plugin>(private val pluginClass: Class<PluginType>) :
        PluginStatus<PluginType>()
}
