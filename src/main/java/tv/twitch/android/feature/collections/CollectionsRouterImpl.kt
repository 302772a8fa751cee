/*
 * Opens the two collection screens through the fragment router: a channel's collections list,
 * which always uses one fixed tag, and a single collection's items, whose tag includes the
 * collection id.
 */
package tv.twitch.android.feature.collections

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.feature.collections.channel.CollectionsListForChannelFragment
import tv.twitch.android.models.CollectionModel
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.routing.routers.CollectionsRouter
import tv.twitch.android.routing.routers.IFragmentRouter

class CollectionsRouterImpl @Inject constructor(
    private val fragmentRouter: IFragmentRouter
) : CollectionsRouter {
    override fun showCollectionsForChannel(activity: FragmentActivity, channelInfo: ChannelInfo) {
        // Every channel shares the same tag here, and the channel travels to the new fragment in
        // the bundle under "channelInfo".
        fragmentRouter.addOrRecreateFragment(
            activity,
            CollectionsListForChannelFragment(),
            "CollectionsListFragmentTag",
            Bundle().apply {
                putParcelable("channelInfo", channelInfo)
            })
    }

    override fun showCollections(activity: FragmentActivity, model: CollectionModel) {
        // The id in the tag gives each collection its own entry. For id 42 the tag is
        // "CollectionItemsListFragment42", so reopening that collection can return to the existing
        // fragment.
        fragmentRouter.addOrReturnToFragment(
            activity,
            CollectionItemsListFragment(),
            "CollectionItemsListFragment${model.id}",
            Bundle().apply {
                putParcelable("collection", model)
            }
        )
    }
}
