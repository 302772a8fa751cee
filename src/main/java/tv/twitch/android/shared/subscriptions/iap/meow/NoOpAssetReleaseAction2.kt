/*
 * A release callback whose invocation does nothing; it holds no state.
 */
package tv.twitch.android.shared.subscriptions.iap.meow

internal object NoOpAssetReleaseAction2 : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
