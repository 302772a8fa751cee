package tv.twitch.android.core.mvp.presenter

/**
 * Marks an event that moves a state machine or state updater to its next state.
 */
interface StateUpdateEvent
