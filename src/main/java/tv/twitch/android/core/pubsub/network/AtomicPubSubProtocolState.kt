/*
 * Holds a ProtocolState behind one monitor, so each check-and-set runs atomically; states
 * otherwise only advance in declaration order, but tryCancelIdle may set IDLE_SCHEDULED back to
 * CONNECTED without that check.
 */
package tv.twitch.android.core.pubsub.network

class AtomicPubSubProtocolState {

    private var state: ProtocolState = ProtocolState.INIT

    /**
     * Moves the state only forward in declaration order; returns whether it changed.
     */
    @Synchronized
    fun tryForwardState(newState: ProtocolState): Boolean {
        val oldState = state
        if (oldState < newState) {
            state = newState
        }
        return oldState != state
    }

    /**
     * Succeeds only from IDLE_SCHEDULED, and only if CLOSED is declared later; the nested
     * synchronized call reenters the same monitor.
     */
    @Synchronized
    fun tryIdling(): Boolean = state == ProtocolState.IDLE_SCHEDULED && tryForwardState(ProtocolState.CLOSED)

    @Synchronized
    fun tryCancelIdle(): Boolean {
        if (state == ProtocolState.IDLE_SCHEDULED)
            state = ProtocolState.CONNECTED
        return state == ProtocolState.CONNECTED
    }

    @Synchronized
    fun get(): ProtocolState = state
}
