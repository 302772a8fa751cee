/*
 * Receives a more-options tap on a video, with its adapter position.
 */
package tv.twitch.android.shared.ui.cards.vod

import tv.twitch.android.models.videos.VodModel

interface VodMoreOptionsClickListener {
    fun onMoreOptionsClicked(vodModel: VodModel, adapterPosition: Int)
}
