/*
 * Writes the current mini-experiment groups into a new temporary text file under the cache
 * directory and offers it as an attachment. debugInfoBodyText creates the file and stores it in
 * this singleton's field. debugInfoFile only returns that field, so the body must be built first.
 * The provider is enabled only for debug or alpha builds.
 */
package tv.twitch.android.feature.share.bug.report.providers

import android.content.Context
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.shared.experiments.ExperimentCache
import tv.twitch.android.shared.experiments.ExperimentStore
import tv.twitch.android.util.DebugInfoProvider

@Singleton
class ExperimentsInfoProvider @Inject constructor(
    private val experimentStore: ExperimentStore
) : DebugInfoProvider {

    private var experimentsInfoFile: File? = null

    override fun debugInfoTitleText() = "Experiments / Feature Flag Info"

    override fun debugInfoBodyText(context: Context): String {
        // Cleared first so that if creating or writing the file throws, debugInfoFile returns null
        // rather than a file from an earlier report.
        experimentsInfoFile = null

        val experimentsInfoFile = File.createTempFile("experiments-and-flags-", ".txt", context.cacheDir)
        experimentsInfoFile.appendText(allExperimentsInfoText())

        this.experimentsInfoFile = experimentsInfoFile

        return "See attached file: ${experimentsInfoFile.name}"
    }

    /**
     * Lists one entry per line as "name ~> group", sorted by experiment name. When the store holds
     * an override, the override value replaces the cached group and is tagged as overridden.
     */
    private fun allExperimentsInfoText() =
        buildString {
            append("MiniExperiment\n")
            ExperimentCache.enabledMiniExperimentGroups
                .entries
                .sortedBy { it.key.experimentName }
                .forEach {
                    append(it.key.experimentName)
                    if (experimentStore.hasOverride(it.key)) {
                        append(" ~> ${experimentStore.getOverrideValueForExperimentUuid(it.key.id)} - overridden value")
                    } else {
                        append(" ~> ${it.value}")
                    }
                    append("\n")
                }
        }

    override fun debugInfoFile(context: Context) = experimentsInfoFile

    override fun isEnabled() = BuildConfigUtil.isDebugConfigEnabled() || BuildConfigUtil.isAlpha()
}
