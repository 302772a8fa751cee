package tv.twitch.android.core.mvp.rxutil

/**
 * The lifecycle event on which a subscription is disposed.
 */
enum class DisposeOn {
    INACTIVE,
    VIEW_DETACHED,
    DESTROY
}
