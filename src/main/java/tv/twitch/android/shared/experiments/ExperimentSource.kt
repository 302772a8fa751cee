package tv.twitch.android.shared.experiments

/**
 * Defines what experiment source should be used when attempting to resolve a requested experiment
 * @param trackingString String to track that we are using the experiment
 */
internal enum class ExperimentSource(
    val trackingString: String
) {
    /**
     * Same string as the preference key under which the mini experiment JSON is stored.
     */
    MINI_EXPERIMENT("miniexperiment"),
    FIREBASE("firebase")
}
