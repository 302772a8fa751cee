/*
 * Shows a channel's collections from its ChannelInfo, or a single collection model.
 */
package tv.twitch.android.routing.routers

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.models.CollectionModel
import tv.twitch.android.models.channel.ChannelInfo

interface CollectionsRouter {
    fun showCollectionsForChannel(activity: FragmentActivity, channelInfo: ChannelInfo)

    fun showCollections(activity: FragmentActivity, model: CollectionModel)
}
