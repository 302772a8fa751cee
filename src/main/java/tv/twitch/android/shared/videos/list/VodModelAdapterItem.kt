/*
 * Bundles one VOD with its tap listener and an optional more-options listener for one video list
 * row.
 */
package tv.twitch.android.shared.videos.list

import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.ui.cards.vod.VodClickedListener
import tv.twitch.android.shared.ui.cards.vod.VodMoreOptionsClickListener

/**
 * A null moreOptionsClickListener means the row has no options listener.
 */
data class VodModelAdapterItem(val vodModel: VodModel,
                               val clickListener: VodClickedListener,
                               val moreOptionsClickListener: VodMoreOptionsClickListener?)
