package tv.twitch.android.provider.experiments

/**
 * Something whose value the remote configuration sets: an experiment, say.
 */
interface RemoteConfigurable {
    val id: String
    val displayName: String
    val description: String
}
