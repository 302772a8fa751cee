/*
 * Reports the debug boolean settings by writing each debug key and its stored value to a new temp
 * file in the cache directory. It then exposes that file for attachment.
 */
package tv.twitch.android.feature.viewer.main.debug

import android.content.Context
import java.io.File
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.preferences.SharedPrefsUtil
import tv.twitch.android.util.DebugInfoProvider

object DebugSettingsInfoProvider : DebugInfoProvider {
    private var debugSettingsFile: File? = null

    override fun debugInfoTitleText() = "General Debug Settings Configuration"

    override fun debugInfoBodyText(context: Context): String {
        val debugPrefs = SharedPrefsUtil.getDebugPrefs(context)
        // Clearing the field first means that a failed file write leaves debugInfoFile returning
        // null instead of an older file.
        debugSettingsFile = null
        val debugSetings = DebugSettingsDialog()
        val debugFile = File.createTempFile(
            "debug-settings-",
            ".txt",
            context.cacheDir
        )
        debugSetings.debugKeys.forEach { key ->
            val value = debugPrefs.getBoolean(key, false)
            debugFile.appendText("$key ~> $value\n")
        }
        debugSettingsFile = debugFile
        return "See attached file: ${debugSettingsFile?.name}"
    }

    /**
     * Returns the file from the most recent debugInfoBodyText call, or null if that method has not
     * yet run.
     */
    override fun debugInfoFile(context: Context): File? = debugSettingsFile

    override fun isEnabled() = BuildConfigUtil.isDebugConfigEnabled() || BuildConfigUtil.isAlpha()
}
