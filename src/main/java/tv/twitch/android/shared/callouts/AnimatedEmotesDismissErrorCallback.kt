/*
 * A Throwable callback whose body is empty, so any error passed in is dropped.
 */
package tv.twitch.android.shared.callouts

internal object AnimatedEmotesDismissErrorCallback : (Throwable) -> Unit by {
    // no-op
}
