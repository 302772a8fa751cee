/*
 * Two flags: whether client ad events and MAF ad events are parsed.
 */
package tv.twitch.android.provider.experiments.helpers

interface ParseAdPlayerEventExperiment {
    fun shouldParseClientAdEvent(): Boolean

    fun shouldParseMAFAdEvent(): Boolean
}
