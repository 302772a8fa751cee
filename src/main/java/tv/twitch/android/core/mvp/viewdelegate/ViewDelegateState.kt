package tv.twitch.android.core.mvp.viewdelegate

/**
 * Marks the state a view delegate renders.
 */
interface ViewDelegateState
