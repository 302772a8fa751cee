/*
 * Reads SDK log levels per component from the private "SDK" SharedPreferences, where each level is
 * stored as a string. Strings are converted by SDKTracer.getMessageLevel, so a missing key or an
 * unknown value becomes TTV_ML_NONE.
 */
package tv.twitch.android.sdk

import android.content.Context
import android.content.SharedPreferences

import tv.twitch.MessageLevel
import tv.twitch.android.app.core.ApplicationContext

class SDKLoggingConfig {
    companion object {
        private const val GLOBAL_LOG_LEVEL = "global"
    }

    /**
     * This needs ApplicationContext to be initialised before the class is constructed.
     */
    private val sharedPreferences = ApplicationContext.instance.context.getSharedPreferences("SDK", Context.MODE_PRIVATE)

    fun getGlobalMessageLevel() = getMessageLevel(GLOBAL_LOG_LEVEL)

    fun getMessageLevel(component: String): MessageLevel {
        return SDKTracer.getMessageLevel(sharedPreferences.getString(component, null))
    }

    /**
     * @return mutable map of component name to [MessageLevel]
     */
    fun getMessageLevelsByComponent(): Map<String, MessageLevel> {
        // Every stored key, including "global", appears in the map, and non-string values map to
        // TTV_ML_NONE.
        return sharedPreferences.all.mapValues { entry -> SDKTracer.getMessageLevel(entry.value as? String) }
    }
}
