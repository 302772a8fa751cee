/*
 * Dumps the device log into a new temporary cache file each time the body text is requested, and
 * exposes that file as the attachment. debugInfoFile returns whatever the last body call stored,
 * so the body must be built first.
 */
package tv.twitch.android.feature.share.bug.report.providers

import android.content.Context
import java.io.File
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.util.DebugInfoProvider
import tv.twitch.android.util.ToastUtil

object LogcatInfoProvider : DebugInfoProvider {

    private var logcatFile: File? = null

    override fun debugInfoTitleText() = "Logcat Output"

    override fun debugInfoBodyText(context: Context): String {
        logcatFile = null

        val logcatFile = File.createTempFile("logcat-", ".txt", context.cacheDir)
        try {
            // logcat dumps the current buffer to the file and exits; the call waits until the
            // process has finished writing.
            Runtime.getRuntime().exec("logcat -d -f ${logcatFile.absolutePath}").waitFor()
        } catch (e: Exception) {
            // A failed capture is reported only by this toast. The file is still stored and named
            // below, so the attachment may be empty.
            ToastUtil.create(context).showToast("Unable to grab Logcat logs!")
        }

        this.logcatFile = logcatFile

        return "See attached file: ${logcatFile.name}"
    }

    override fun debugInfoFile(context: Context) = logcatFile

    override fun isEnabled() = BuildConfigUtil.bugReportingEnabled()
}
