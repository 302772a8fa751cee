/*
 * Pairs an overlay layout event with a guest-star-enabled flag, event first, so both values move
 * downstream as one item.
 */
package tv.twitch.android.feature.theatre.common

import tv.twitch.android.shared.player.overlay.OverlayLayoutEvents

private object PlayerCoordinatorOverlayEventPair : (@JvmSuppressWildcards OverlayLayoutEvents, @JvmSuppressWildcards Boolean) -> Pair<@JvmSuppressWildcards OverlayLayoutEvents, @JvmSuppressWildcards Boolean> {

    override fun invoke(state: OverlayLayoutEvents, guestStarEnabled: Boolean): Pair<OverlayLayoutEvents, Boolean> = state to guestStarEnabled
}
