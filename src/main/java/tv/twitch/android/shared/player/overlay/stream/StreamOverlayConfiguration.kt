/*
 * Lists three overlay cases as data-free singletons: a single stream, or a multistream primary or
 * secondary.
 */
package tv.twitch.android.shared.player.overlay.stream

sealed class StreamOverlayConfiguration {
    object SingleStream : StreamOverlayConfiguration()
    object MultiStreamPrimary : StreamOverlayConfiguration()
    object MultiStreamSecondary : StreamOverlayConfiguration()
}
