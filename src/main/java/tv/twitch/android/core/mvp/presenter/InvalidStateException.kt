package tv.twitch.android.core.mvp.presenter

/**
 * Thrown by a state machine that got an event its current state cannot take.
 */
class InvalidStateException(state: PresenterState, event: StateUpdateEvent) :
    IllegalStateException("Invalid event $event for state $state")
