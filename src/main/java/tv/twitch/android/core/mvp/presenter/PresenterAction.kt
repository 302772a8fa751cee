package tv.twitch.android.core.mvp.presenter

/**
 * Marks a side effect that a state machine asks its presenter to run.
 */
interface PresenterAction
