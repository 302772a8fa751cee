/*
 * A Boolean callback with an empty body; every value passed in is ignored.
 */
package tv.twitch.android.shared.callouts

internal object AnimatedEmotesDismissSuccessCallback : (Boolean) -> Unit by {}
