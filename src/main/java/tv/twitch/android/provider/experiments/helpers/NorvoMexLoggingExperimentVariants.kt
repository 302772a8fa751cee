/*
 * Lists four log level names as the active groups, with no control entry.
 */
package tv.twitch.android.provider.experiments.helpers

object NorvoMexLoggingExperimentVariants {
    val activeGroups = listOf(
        "VERBOSE",
        "WARNING",
        "INFO",
        "ERROR"
    )
}
