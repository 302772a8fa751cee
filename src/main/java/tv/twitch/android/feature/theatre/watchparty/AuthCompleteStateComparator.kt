/*
 * Treats two AuthComplete overlay states as equal when their authCompleteState values are equal.
 */
package tv.twitch.android.feature.theatre.watchparty

private val AuthCompleteStateComparator = { oldItem: WatchPartyOverlayPresenter.OverlayState.AuthComplete, newItem: WatchPartyOverlayPresenter.OverlayState.AuthComplete ->
    oldItem.authCompleteState == newItem.authCompleteState
}
