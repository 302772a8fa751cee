/*
 * Declares an empty interface that stream overlay presenters can implement.
 */
package tv.twitch.android.shared.player.overlay

interface StreamOverlayPresenter
