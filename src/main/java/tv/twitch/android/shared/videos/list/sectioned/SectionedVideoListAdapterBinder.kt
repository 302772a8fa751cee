/*
 * Builds one adapter section per video content type and routes data for each type to its section.
 * The init loop creates a VideoSectionMvpHelper for each type with its localized header, stores it
 * in a map keyed by type and adds its section to a single TwitchSectionAdapter. Sections therefore
 * appear in the order of the constructor's list. Binding and clearing go through the map and then
 * refresh the whole adapter. showSeeMore and removeVodItem only update the section helper and call
 * no notify method here.
 */
package tv.twitch.android.shared.videos.list.sectioned

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.adapters.ActionListener
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.adapters.TwitchSectionAdapterWrapper
import tv.twitch.android.models.CollectionModel
import tv.twitch.android.shared.preview.blur.IPreviewBlurHelper
import tv.twitch.android.shared.ui.cards.collection.CollectionRecyclerItem
import tv.twitch.android.shared.ui.elements.list.IsHeaderDelegate
import tv.twitch.android.shared.videos.list.VideoContentType
import tv.twitch.android.shared.videos.list.VodModelAdapterItem
import tv.twitch.android.shared.viewer.pub.IResumeWatchingFetcher

/**
 * Helper class tasked with binding one section per [VideoContentType] for the Videos Feed.
 */
class SectionedVideoListAdapterBinder @Inject constructor(activity: FragmentActivity,
                                                          videoContentTypes: List<VideoContentType>,
                                                          resumeWatchingFetcher: IResumeWatchingFetcher,
                                                          previewBlurHelper: IPreviewBlurHelper) : IsHeaderDelegate {
    private val mAdapterWrapper: TwitchSectionAdapterWrapper
    /**
     * A type that was not in the constructor list has no entry, so calls for it do nothing. If a
     * type appears twice, the map keeps the later helper, while both sections stay in the adapter.
     */
    private val mVodSectionMap: MutableMap<VideoContentType, VideoSectionMvpHelper>

    init {
        mVodSectionMap = HashMap()
        val sectionAdapter = TwitchSectionAdapter()
        // Create separate sections for each content type
        for (type in videoContentTypes) {
            val sectionHelper = VideoSectionMvpHelper.create(activity, activity.getString(type.headerResId), resumeWatchingFetcher, previewBlurHelper)
            mVodSectionMap[type] = sectionHelper
            sectionAdapter.addSection(sectionHelper.videosAdapterSection)
        }
        mAdapterWrapper = TwitchSectionAdapterWrapper(sectionAdapter)
    }

    fun bindVodItems(contentType: VideoContentType, adapterItems: List<VodModelAdapterItem>) {
        mVodSectionMap[contentType]?.bindVodItems(adapterItems)
        // The adapter is refreshed even when the type had no section.
        mAdapterWrapper.adapter.notifyDataSetChanged()
    }

    fun bindCollections(collections: List<CollectionModel>, listener: CollectionRecyclerItem.CollectionListener) {
        // Collections are bound only if COLLECTIONS was among the constructor's content types.
        mVodSectionMap[VideoContentType.COLLECTIONS]?.bindCollections(collections, listener)
        mAdapterWrapper.adapter.notifyDataSetChanged()
    }

    fun showSeeMore(contentType: VideoContentType, show: Boolean, listener: ActionListener?) {
        mVodSectionMap[contentType]?.showSeeMore(show, listener)
    }

    fun areAllSectionsEmpty(): Boolean {
        // With no content types the map is empty and all returns true.
        return mVodSectionMap.values.all { section -> section.isEmpty() }
    }

    /**
     * Clear all items from the adapter
     */
    fun clear() {
        for (sectionHelper in mVodSectionMap.values) {
            // Every section is cleared first, so one notifyDataSetChanged is enough to cover all
            // of them.
            sectionHelper.clear()
        }
        mAdapterWrapper.adapter.notifyDataSetChanged()
    }

    fun removeVodItem(contentType: VideoContentType, vodId: String) {
        mVodSectionMap[contentType]?.removeVodItem(vodId)
    }

    override fun isHeaderAtIndex(index: Int): Boolean {
        // Every index counts as a header, whatever the item there.
        return true
    }

    /**
     * This is the same adapter the binder notifies after binding or clearing.
     */
    val adapter: TwitchSectionAdapter
        get() = mAdapterWrapper.adapter
}
