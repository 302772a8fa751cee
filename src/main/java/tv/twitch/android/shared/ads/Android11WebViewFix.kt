/*
 * Gives WebView a per-process data directory suffix on Android 11 and newer, using the current
 * process name found among the running app processes. A process-wide flag lets this happen at most
 * once. The name is also recorded as a crash reporter string, and an exception from WebView goes
 * to CrashReporterUtil instead of escaping the call.
 */
package tv.twitch.android.shared.ads

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.webkit.WebView
import tv.twitch.android.core.crashreporter.CrashReporter
import tv.twitch.android.core.crashreporter.CrashReporterUtil

object Android11WebViewFix {
    private var isDataDirectorySet = false

    /**
     * On Android 11 and newer, sets the WebView data directory suffix to the name of the
     * current process, at most once.
     */
    fun maybeSetWebViewDataDirectory(context: Context) {
        // Only needed for Android 11+ builds
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return

        // If no running process matches this pid, nothing is set and the flag stays false, so a
        // later call can try again.
        getProcessName(context)?.let {
            if (!isDataDirectorySet) {
                isDataDirectorySet = true
                setWebViewDataDirectory(it)
            }
        }
    }

    private fun setWebViewDataDirectory(processName: String) {
        CrashReporter.setString("process_name", processName)

        try {
            // Android only accepts this before the process first uses WebView, which is why the
            // call is guarded to run once.
            WebView.setDataDirectorySuffix(processName)
        } catch (e: Exception) {
            CrashReporterUtil.throwDebugAndLogProd(e, R.string.error_when_setting_webview_data_dir)
        }
    }

    private fun getProcessName(context: Context) : String? {
        val processes = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
        return processes?.find { p -> p.pid == Process.myPid() }?.processName
    }
}
