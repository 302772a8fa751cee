/*
 * Turns VOD adapter items into VodRecyclerItem rows on an injected TwitchAdapter, and can clear
 * the adapter or remove rows by VOD id. Its IsHeaderDelegate answer is false for every index, so
 * no row is ever treated as a header.
 */
package tv.twitch.android.shared.videos.list

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.shared.preview.blur.IPreviewBlurHelper
import tv.twitch.android.shared.ui.cards.vod.VodRecyclerItem
import tv.twitch.android.shared.ui.elements.list.IsHeaderDelegate
import tv.twitch.android.shared.viewer.pub.IResumeWatchingFetcher

class VideoListAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    val adapter: TwitchAdapter,
    private val resumeWatchingFetcher: IResumeWatchingFetcher,
    private val previewBlurHelper: IPreviewBlurHelper
) : IsHeaderDelegate {

    override fun isHeaderAtIndex(i: Int) = false

    fun getItemCount() = adapter.getItemCount()

    /**
     * Rows are appended in list order after any rows already present, so call clear first to
     * replace the list.
     */
    fun bindVodItems(adapterItems: List<VodModelAdapterItem>) {
        adapterItems.forEach { item ->
            val vodRecyclerItem = VodRecyclerItem(
                activity,
                item.vodModel,
                false,
                item.clickListener,
                resumeWatchingFetcher,
                item.moreOptionsClickListener,
                previewBlurHelper
            )
            adapter.addItem(vodRecyclerItem)
        }
    }

    fun clear() {
        adapter.clear()
    }

    fun removeVodItem(vodId: String) {
        // A row that is not a VodRecyclerItem never matches, so it stays.
        adapter.removeItem {
            (it as? VodRecyclerItem)?.model?.id == vodId
        }
    }
}
