/*
 * Two flags: viewer experience enabled, and bypassing the TCP experiment check.
 */
package tv.twitch.android.provider.experiments.helpers

interface WatchStreaksExperiment {
    val viewerExperienceEnabled: Boolean

    val bypassTcpExperimentCheck: Boolean
}
