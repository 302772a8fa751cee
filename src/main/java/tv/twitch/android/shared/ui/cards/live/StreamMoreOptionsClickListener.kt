/*
 * Receives a more-options tap with the stream provider and adapter position.
 */
package tv.twitch.android.shared.ui.cards.live

interface StreamMoreOptionsClickListener {
    fun onMoreOptionsClicked(streamAndTrackingInfoProvider: StreamAndTrackingInfoProvider, adapterPosition: Int)
}
