package tv.twitch.android.core.mvp.viewdelegate

/**
 * Marks an event a view delegate sends to its presenter.
 */
interface ViewDelegateEvent
