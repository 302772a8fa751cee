package tv.twitch.android.core.hermes.network.wsd

/**
 * Manages atomic state transitions of a WSD session.
 */
internal class AtomicWsdSessionState {

    private var state: SessionState = SessionState.INIT

    /**
     * INIT -> CONNECTED if possible
     */
    fun tryConnected(): Boolean {
        return tryState(SessionState.CONNECTED)
    }

    /**
     * INIT/CONNECTED/RECONNECTING -> CLOSED if possible
     */
    fun tryClose(): Boolean {
        return tryState(SessionState.CLOSED)
    }

    /**
     * INIT/CONNECTED -> RECONNECTING if possible
     */
    fun tryReconnecting(): Boolean {
        return tryState(SessionState.RECONNECTING)
    }

    /**
     * Checks if the newState is higher than the current state and if so, updates the state.
     * Returns true if the newState is higher than the current state and updates the state, false otherwise.
     */
    @Synchronized
    private fun tryState(newState: SessionState): Boolean {
        val oldState = state
        // Only forward moves by declaration order are applied. A request for the current or an
        // earlier state leaves it unchanged and returns false. For example, after tryClose(),
        // tryConnected() returns false, and a second tryClose() also returns false.
        if (oldState < newState) {
            this.state = newState
        }
        return oldState != this.state
    }

    @get:Synchronized
    val isAvailableState: Boolean
        /**
         * Is the current state is still available for use? (i.e. INIT/CONNECTED)
         */
        get() = state <= SessionState.CONNECTED

    /**
     * Gets the current state of the session.
     */
    @Synchronized
    fun get(): SessionState = state

    /**
     * Represents the high level state transitions of a WSD session's lifecycle.
     * Ordered in terms of the view state can only be incremented and not regress.
     */
    enum class SessionState {
        /**
         * Declaration order is the ordering that tryState and isAvailableState compare against, so
         * reordering these entries changes which transitions are allowed.
         */
        INIT, CONNECTED, RECONNECTING, CLOSED
    }
}
