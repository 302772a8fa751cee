package tv.twitch.android.feature.collections

import android.view.View
import tv.twitch.android.models.videos.VodModel

/**
 * A tap on a video of a collection, with its adapter position and the thumbnail to animate from.
 */
fun interface CollectionItemClickedListener {
    fun onCollectionItemClicked(model: VodModel, adapterPosition: Int, transitionView: View?)
}
