package tv.twitch.android.core.mvp.presenter

/**
 * Marks the state a presenter holds and hands to its view delegate.
 */
interface PresenterState
