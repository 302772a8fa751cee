package tv.twitch.android.provider.experiments.helpers

/**
 * The kind of broadcast an experiment setting is for.
 */
enum class BroadcastType {
    GAME_BROADCAST,
    IRL_BROADCAST
}
