/*
 * Builds the "Build Info" section of a bug report as plain text. App version, video player
 * implementation, device, OS level and locale are always included. Package name, git info, a
 * commit link, the localized build date and the screen size in dp are added only when the debug
 * config is enabled. It never attaches a file and is always enabled.
 */
package tv.twitch.android.feature.share.bug.report.providers

import android.content.Context
import android.os.Build
import java.io.File
import javax.inject.Inject
import tv.twitch.android.core.buildconfig.BuildCiData
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.buildconfig.IBuildConfig
import tv.twitch.android.core.device.locale.LocaleUtil
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.provider.experiments.helpers.PlayerSelectionExperiment
import tv.twitch.android.util.DebugInfoProvider

class BuildInfoProvider @Inject constructor(
    private val buildConfigUtil: BuildConfigUtil,
    private val buildCiData: BuildCiData,
    private val buildVersionProvider: IBuildConfig,
    private val playerSelectionExperiment: PlayerSelectionExperiment
) : DebugInfoProvider {

    private val GITHUB_COMMIT_BASE_LINK = "https://git.example/mobile-apps/android-app/commit/"

    override fun debugInfoTitleText() = "Build Info"

    /**
     * Each always-present line ends in a newline so the debug block can follow directly. The final
     * append adds no trailing newline.
     */
    override fun debugInfoBodyText(context: Context) =
        buildString {
            append(
                 "App Version: ${buildVersionProvider.versionName} (${buildVersionProvider.versionCode})" +
                 "\nVideo Player: ${playerSelectionExperiment.getPlayerImplementation().name}" +
                 "\nDevice: ${Build.MODEL}, ${Build.BRAND}" +
                 "\nAndroid OS: ${Build.VERSION.RELEASE} (API Level = ${Build.VERSION.SDK_INT})" +
                 "\nLocale: ${LocaleUtil.create().getApiLanguageCodeFromLocale()}" +
                 "\n"
            )
            // Without debug config the body ends after the Locale line.
            if (buildConfigUtil.isDebugConfigEnabled()) {
                val packageName = context.packageName
                val gitInfo = buildCiData.gitInfo
                // The commit hash is the last "_"-separated part of the git info
                val commitLink = GITHUB_COMMIT_BASE_LINK +buildCiData.gitInfo.split("_").lastOrNull()
                val buildDate = DateUtil.localizedDate(context, buildCiData.buildDate)
                val resolution = displayDensityDebugString(context)

                append("Package Name: $packageName"
                        + "\nGit Branch_Hash: $gitInfo"
                        + "\nGitHub Link: $commitLink"
                        + "\nBuild Date: $buildDate"
                        + "\nResolution: $resolution"
                )
            }
        }

    /**
     * Converts the raw pixel size to density-independent units by dividing each side by density.
     * For example, 1080 x 2400 px at density 3.0 gives "w = 360.0, h = 800.0".
     */
    private fun displayDensityDebugString(context: Context) =
        with(context.resources.displayMetrics) {
            val heightPx = heightPixels.toFloat()
            val widthPx = widthPixels.toFloat()

            "w = ${widthPx / density}, h = ${heightPx / density}"
        }

    override fun debugInfoFile(context: Context): File? = null

    override fun isEnabled() = true
}
