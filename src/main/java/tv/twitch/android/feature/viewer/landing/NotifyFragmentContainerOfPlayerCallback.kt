/*
 * A singleton no-argument callback whose invocation has no effect.
 */
package tv.twitch.android.feature.viewer.landing

internal object NotifyFragmentContainerOfPlayerCallback : () -> Unit {
    override fun invoke() {
    }
}
