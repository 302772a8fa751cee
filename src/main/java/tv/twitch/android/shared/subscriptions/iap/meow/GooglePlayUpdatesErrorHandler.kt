package tv.twitch.android.shared.subscriptions.iap.meow

/**
 * Ignores errors from the google play purchase updates.
 */
internal object GooglePlayUpdatesErrorHandler : (Throwable) -> Unit {
    /**
     * Errors are swallowed: nothing is logged or rethrown, and the stream's own handling decides
     * what follows.
     */
    override fun invoke(it: Throwable) {
        // no-op
    }
}
