/*
 * Looks up a Capacitor plugin on a bridge that may be null, using the name in the plugin class's
 * CapacitorPlugin annotation, and returns it with its own type. The private helper sorts the
 * lookup into a PluginStatus. requireTypedPlugin turns each non-loaded status into an
 * IllegalStateException.
 */
package tv.twitch.android.shared.portal

import com.getcapacitor.Bridge
import com.getcapacitor.Plugin
import com.getcapacitor.annotation.CapacitorPlugin

/**
 * Callers get either the loaded plugin or an exception, never a status to handle.
 */
fun <PluginType : Plugin> Bridge?.requireTypedPlugin(pluginClass: Class<PluginType>): PluginType {
    return when (val pluginStatus = this.requireTypedPluginStatus(pluginClass)) {
        is PluginStatus.Undefined -> throw IllegalStateException("$pluginClass is not defined in Capacitor")
        is PluginStatus.Unloaded -> throw IllegalStateException("Capacitor hasn't loaded $pluginClass")
        is PluginStatus.Loaded -> pluginStatus.plugin
    }
}

private fun <PluginType : Plugin> Bridge?.requireTypedPluginStatus(c: Class<PluginType>):
        PluginStatus<PluginType> {
    if (this == null) {
        throw IllegalStateException("Capacitor is not loaded yet")
    }

    // The bridge is searched by the annotation's name, not by the class name.
    val annotation = c.getAnnotation(CapacitorPlugin::class.java)
    if (annotation == null) {
        throw IllegalStateException("$c has no ${CapacitorPlugin::class.java} annotation!")
    }

    val pluginName = annotation.name
    val plugin = this.getPlugin(pluginName)
    if (plugin == null) {
        // No plugin is registered with the bridge under this name.
        return PluginStatus.Undefined(c)
    }

    val instance = plugin.instance
    if (instance == null) {
        // The plugin is registered but has no instance yet.
        return PluginStatus.Unloaded(c)
    }

    if (!c.isInstance(instance)) {
        // A plugin of a different type is registered under `PluginType`'s name.
        throw IllegalStateException("Plugin named $pluginName should be a $c, but was ${instance.javaClass}")
    }

    // The cast cannot fail, because the isInstance check above already passed.
    return PluginStatus.Loaded(c.cast(instance))
}
