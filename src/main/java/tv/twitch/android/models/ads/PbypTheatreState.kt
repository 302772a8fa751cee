package tv.twitch.android.models.ads

sealed class PbypTheatreState {
    /**
     * No PbyP playback session is active.
     */
    object Inactive : PbypTheatreState()

    /**
     * A PbyP playback session is active, identified by pbypPlaySessionId.
     */
    sealed class Active : PbypTheatreState() {
        /**
         * Every Active state carries a session id, so callers can read it without checking the
         * exact subtype.
         */
        abstract val pbypPlaySessionId: String

        /**
         * The player is ready for the session.
         */
        data class PlayerReady(override val pbypPlaySessionId: String) : Active()

        /**
         * The session is playing.
         */
        data class Playing(override val pbypPlaySessionId: String) : Active()
    }
}
