/*
 * Raid events passed through the shared dispatcher: a raid started, or its completion failed.
 */
package tv.twitch.android.shared.raids

sealed class RaidEvent {
    object RaidStarted : RaidEvent()
    object RaidCompletionFailed : RaidEvent()
}
