/*
 * Builds a video section whose only row is a horizontal list, and fills that list with VOD and
 * collection cards. create gives one TwitchAdapter to a HorizontalListRecyclerItem and wraps that
 * item in a VideoAdapterSection under the given header. The helper keeps both the adapter and the
 * section, so changes made through it show up in that row. The bind methods add cards,
 * removeVodItem and clear take them out, and showSeeMore sets the section's see-more flag and
 * action together.
 */
package tv.twitch.android.shared.videos.list.sectioned

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.core.adapters.ActionListener
import tv.twitch.android.core.adapters.HorizontalListRecyclerItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.models.CollectionModel
import tv.twitch.android.shared.preview.blur.IPreviewBlurHelper
import tv.twitch.android.shared.ui.cards.collection.CollectionRecyclerItem
import tv.twitch.android.shared.ui.cards.vod.VodRecyclerItem
import tv.twitch.android.shared.videos.list.VodModelAdapterItem
import tv.twitch.android.shared.viewer.pub.IResumeWatchingFetcher

class VideoSectionMvpHelper(
    private val activity: FragmentActivity,
    private val adapter: TwitchAdapter,
    private val mVideosAdapterSection: VideoAdapterSection,
    private val resumeWatchingFetcher: IResumeWatchingFetcher,
    private val previewBlurHelper: IPreviewBlurHelper
) {
    val videosAdapterSection: VideoAdapterSection
        get() = mVideosAdapterSection

    fun bindVodItems(adapterItems: List<VodModelAdapterItem>) {
        // Nothing here empties the adapter before adding, and clear() is the only method in this
        // class that does.
        adapter.addItems(adapterItems.map { adapterItem ->
            VodRecyclerItem(
                activity, adapterItem.vodModel, true, adapterItem.clickListener,
                resumeWatchingFetcher, adapterItem.moreOptionsClickListener, previewBlurHelper
            )
        })
    }

    fun bindCollections(collections: List<CollectionModel>, listener: CollectionRecyclerItem.CollectionListener?) {
        adapter.addItems(
            collections.map { collection ->
                CollectionRecyclerItem(
                    activity,
                    collection,
                    true,
                    listener
                )
            }
        )
    }

    fun showSeeMore(showSeeMore: Boolean, seeMoreClickListener: ActionListener?) {
        // The listener is set first and is kept only while see-more is shown. Passing true with a
        // null listener shows see-more with no action attached.
        mVideosAdapterSection.actionListener = if (showSeeMore) seeMoreClickListener else null
        mVideosAdapterSection.showSeeMore = showSeeMore
    }

    fun clear() {
        adapter.clear()
        // Hiding see-more here means a cleared section starts with no stale click action.
        showSeeMore(false, null)
    }

    fun isEmpty(): Boolean {
        return adapter.isEmpty
    }

    fun removeVodItem(vodId: String) {
        // Only VodRecyclerItem rows can match, so collection cards and VOD rows with a null model
        // are never removed by this call.
        adapter.removeItem { recyclerItem ->
            (recyclerItem as? VodRecyclerItem)?.model?.let {
                it.id == vodId
            } ?: false
        }
    }

    companion object {

        fun create(
            activity: FragmentActivity,
            headerDisplayString: String,
            resumeWatchingFetcher: IResumeWatchingFetcher,
            previewBlurHelper: IPreviewBlurHelper
        ): VideoSectionMvpHelper {
            // Section item
            val sectionHorizontalListItem = HorizontalListRecyclerItem()

            // Horizontal list item
            val adapter = TwitchAdapter()
            // This same adapter instance goes to the helper below, so binding through the helper
            // fills this horizontal row.
            sectionHorizontalListItem.adapter = adapter

            // Videos Section
            val mVideosAdapterSectionItems = arrayListOf<RecyclerAdapterItem>(sectionHorizontalListItem)
            // The section holds exactly one item, the horizontal list, and every card lives inside
            // that list's adapter.
            val mVideosAdapterSection = VideoAdapterSection(mVideosAdapterSectionItems, headerDisplayString)

            return VideoSectionMvpHelper(activity, adapter, mVideosAdapterSection, resumeWatchingFetcher, previewBlurHelper)
        }
    }

}
