package tv.twitch.android.provider.experiments.helpers

/**
 * Whether the settings list offers the help pages.
 */
interface HelpPagesExperiment {
    fun isEnabled(): Boolean
}
