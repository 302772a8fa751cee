/*
 * Immutable record of one experiment assignment: its id, assigned group, version and type.
 */
package tv.twitch.android.provider.experiments.helpers

data class BroadcastExperimentData(val id: String, val assignment: String, val version: Int, val type: String)
