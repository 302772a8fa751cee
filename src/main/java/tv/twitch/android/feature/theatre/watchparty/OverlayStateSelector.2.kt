package tv.twitch.android.feature.theatre.watchparty

/**
 * Narrows overlay state to its overlayState field.
 */
private val OverlayStateSelector = { it: WatchPartyOverlayPresenter.State -> it.overlayState }
