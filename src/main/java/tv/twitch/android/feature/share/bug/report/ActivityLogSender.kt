/*
 * Builds a bug report email and hands it to the Gmail app. It first deletes stale debug files from
 * the cache directory. It then walks a fixed list of DebugInfoProvider instances, and for each
 * enabled provider it adds a titled text section to the body and, if the provider returns one, a
 * FileProvider URI to the attachments. Everything goes into one ACTION_SEND_MULTIPLE intent, with
 * the recipient chosen by whether bug reporting is enabled in the build config. If the launch
 * throws, the exception message is shown as a toast.
 */
package tv.twitch.android.feature.share.bug.report

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.share.bug.report.providers.BuildInfoProvider
import tv.twitch.android.feature.share.bug.report.providers.ExperimentsInfoProvider
import tv.twitch.android.feature.share.bug.report.providers.FeedbackProvider
import tv.twitch.android.feature.share.bug.report.providers.LogcatInfoProvider
import tv.twitch.android.feature.share.bug.report.providers.UserInfoProvider
import tv.twitch.android.shared.analytics.DebugLogSpadeInfoProvider
import tv.twitch.android.util.DebugInfoProvider
import tv.twitch.android.util.ToastUtil

@Singleton
class ActivityLogSender @Inject constructor(
    private val appContext: Context,
    private val twitchAccountManager: TwitchAccountManager,
    private val buildConfigUtil: BuildConfigUtil,
    private val buildInfoProvider: BuildInfoProvider,
    @Named("debugSettingsInfoProvider") private val debugSettingsInfoProvider: DebugInfoProvider,
    private val spadeInfoProvider: DebugLogSpadeInfoProvider,
    private val experimentsInfoProvider: ExperimentsInfoProvider
) {
    fun sendActivityLog(providedFeedback: String) {
        // Runs before any provider is asked for a file, so leftover files from earlier reports
        // whose names match the spade or logcat patterns are gone before new ones are produced.
        cleanUpDebugFiles()
        // The order of this list sets the order of sections in the email body and of the
        // attachments.
        val debugInfoProviders: List<DebugInfoProvider> = listOf(
            FeedbackProvider(providedFeedback),
            UserInfoProvider,
            buildInfoProvider,
            debugSettingsInfoProvider,
            experimentsInfoProvider,
            spadeInfoProvider,
            LogcatInfoProvider
        )
        val files = arrayListOf<Uri>()
        val bugBuilder = StringBuilder()
        debugInfoProviders.forEach { debugInfoProvider ->
            if (debugInfoProvider.isEnabled()) {
                // Each section looks like "----- Title -----", a newline, the body text, then a
                // blank line that separates it from the next section.
                bugBuilder
                    .append("----- ")
                    .append(debugInfoProvider.debugInfoTitleText())
                    .append(" -----")
                    .append("\n")
                    .append(debugInfoProvider.debugInfoBodyText(appContext))
                    .append("\n")
                    .append("\n")

                debugInfoProvider.debugInfoFile(appContext)?.let {
                    // FileProvider.getUriForFile throws IllegalArgumentException for a file
                    // outside the paths configured for that authority, and this call sits outside
                    // the try below, so such an exception leaves sendActivityLog.
                    files.add(FileProvider.getUriForFile(appContext, appContext.packageName + ".provider", it))
                }
            }
        }

        val emailIntent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
            // startActivity from a Context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            type = "text/plain"
            // Pinning the Gmail package means that if Gmail is missing, startActivity throws
            // ActivityNotFoundException, which the catch below turns into a toast.
            setPackage("com.google.android.gm")
            putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf(appContext.getString(if (buildConfigUtil.bugReportingEnabled()) R.string.feedback_email_address_internal else R.string.feedback_email_address_beta))
            )
            putExtra(
                Intent.EXTRA_SUBJECT,
                "Twitch Android User Report by ${twitchAccountManager.getDisplayName()}"
            )
            putExtra(Intent.EXTRA_TEXT, bugBuilder.toString())
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)
        }

        try {
            appContext.startActivity(emailIntent)
        } catch (e: Exception) {
            val toastUtil = ToastUtil.create(appContext)
            // If the exception has no localized message, the toast shows an empty string.
            toastUtil.showToast(e.localizedMessage ?: "")
        }
    }

    /**
     * Deletes only regular files directly inside cacheDir whose names contain "spade-debug-" or
     * "logcat-". Subdirectories are not entered, and the result of delete() is ignored.
     */
    private fun cleanUpDebugFiles() {
        if (appContext.cacheDir.exists()) {
            appContext.cacheDir.listFiles()?.forEach { file ->
                if (file?.isFile == true) {
                    file.name.let{ fileName ->
                        if (fileName.contains("spade-debug-") ||
                            fileName.contains("logcat-")
                        ) {
                            file.delete()
                        }
                    }
                }
            }
        }
    }

    companion object
}
