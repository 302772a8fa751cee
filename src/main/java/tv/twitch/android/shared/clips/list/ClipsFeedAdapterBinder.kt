/*
 * Builds a clip feed on a section adapter with three sections in fixed order: a sort header, the
 * clip rows and a trailing loading row. Each page of clips goes through bindClips, which skips
 * slugs already held, turns each new clip into a recycler item with impression tracking info and
 * then refreshes the whole adapter. Clicks on rows become Event values that a per-row listener
 * pushes into one dispatcher, and callers read them through observeEvents. The stored slug list
 * serves getFollowingClipIds, and clear empties clips and slugs but keeps the header and loading
 * row.
 */
package tv.twitch.android.shared.clips.list

import android.view.View
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.ContentAdapterSection
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.adapters.TwitchSectionAdapterWrapper
import tv.twitch.android.core.adapters.UniqueArrayList
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.ContentType
import tv.twitch.android.models.Game
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.Profile
import tv.twitch.android.models.clips.ClipItem
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.clips.TopClipsSort
import tv.twitch.android.shared.preview.blur.IPreviewBlurHelper
import tv.twitch.android.util.StringUtils

class ClipsFeedAdapterBinder @Inject constructor(
    twitchSectionAdapter: TwitchSectionAdapter,
    private val recyclerItemFactory: ClipRecyclerItemFactory,
    private val previewBlurHelper: IPreviewBlurHelper
) {
    /**
     * Events emitted from clip rows; only ClipItemClicked carries the impression tracking info
     * captured when the row was bound.
     */
    sealed class Event {
        class ClipPlaybackStarted protected constructor() : Event() {
            private var clipModel: ClipModel? = null

            /**
             * Equality looks only at the held clip model, so two instances with equal models
             * compare equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ClipPlaybackStarted) return false
                return clipModel == other.clipModel
            }

            override fun hashCode(): Int {
                return clipModel!!.hashCode()
            }

            override fun toString(): String {
                return "ClipPlaybackStarted(clipModel=$clipModel)"
            }
        }

        data class ClipItemClicked(
            val clipModel: ClipModel,
            val posInMs: Int,
            val thumbnail: View,
            val adapterPosition: Int,
            val trackingInfo: ItemImpressionTrackingInfo
        ) : Event()

        data class ClipTitleClicked(
            val clipModel: ClipModel,
            val adapterPosition: Int
        ) : Event()

        data class ModerationButtonClicked(val clip: ClipModel) : Event()
    }

    /**
     * Each section holds one part of the list, and the shared adapter positions them in the order
     * they were added in init.
     */
    private val sortSection = ContentAdapterSection()
    private val clipsSection = ContentAdapterSection()
    private val postLoadingSection = LoadingAccessoryAdapterSection()
    private val sectionAdapterWrapper: TwitchSectionAdapterWrapper
    private val eventDispatcher = EventDispatcher<Event>()

    /**
     * Clip rows keyed by slug; containsId on this list is what lets bindClips drop clips already
     * present in the feed.
     */
    private val mClips = UniqueArrayList<ClipRecyclerItem>()
    /**
     * Slugs in arrival order, kept apart from the rows and read only to find the clips that follow
     * a given one.
     */
    private val mClipIds = UniqueArrayList<String>()

    init {
        // The order of these addSection calls sets the on-screen order: header first, then clips,
        // then the loading row.
        twitchSectionAdapter.addSection(sortSection)
        twitchSectionAdapter.addSection(clipsSection)
        twitchSectionAdapter.addSection(postLoadingSection)
        sortSection.adapter = null
        sectionAdapterWrapper = TwitchSectionAdapterWrapper(twitchSectionAdapter)
    }

    /**
     * Each listener is bound to one clipItem, so a theatre-mode click can attach that row's
     * tracking info, which the row callback itself does not supply.
     */
    private fun getInteractionListener(clipItem: ClipItem): ClipRecyclerItem.ClipInteractionListener {
        return object : ClipRecyclerItem.ClipInteractionListener {
            override fun onModerationButtonClicked(clipModel: ClipModel) {
                eventDispatcher.pushEvent(Event.ModerationButtonClicked(clipModel))
            }

            override fun onTitleClicked(
                clipModel: ClipModel,
                adapterPosition: Int
            ) {
                eventDispatcher.pushEvent(
                    Event.ClipTitleClicked(
                        clipModel,
                        adapterPosition
                    )
                )
            }

            override fun onClipTheatreModeClicked(
                clipModel: ClipModel,
                posInMs: Int,
                thumbnail: View,
                adapterPosition: Int
            ) {
                eventDispatcher.pushEvent(
                    Event.ClipItemClicked(
                        clipModel,
                        posInMs,
                        thumbnail,
                        adapterPosition,
                        clipItem.trackingInfo
                    )
                )
            }
        }
    }

    fun addPostLoading() {
        // The guarded add keeps repeated calls during paging from stacking more than one loading
        // row.
        sectionAdapterWrapper.adapter.addSectionIfNotAdded(postLoadingSection)
    }

    fun removePostLoading() {
        sectionAdapterWrapper.adapter.removeSection(postLoadingSection)
    }

    fun addSortCriteria(
        selectedSort: TopClipsSort,
        listener: ClipsCriteriaSectionItem.OnCriteriaClickListener,
        isEnabled: Boolean
    ) {
        // Whether a header already existed decides between an in-place change notification and an
        // insert notification.
        val hadItems = !sortSection.adapterItems.isEmpty()
        sortSection.clear()
        val item = ClipsCriteriaSectionItem(selectedSort, listener, isEnabled)
        sortSection.add(item)
        if (hadItems) {
            val position = sectionAdapterWrapper.adapter.firstPositionForSection(sortSection)
            sectionAdapterWrapper.adapter.notifyItemChanged(position)
        } else {
            // Inserting at 0 holds because the sort section is the first section, so its first
            // item is the top of the list.
            sectionAdapterWrapper.adapter.notifyItemInserted(0)
        }
    }

    /**
     * Returns the count of newly added clips; for example, a page of five non-empty slugs of which
     * two are already shown, with ten clips held, adds three rows tracked at positions 10, 11 and
     * 12 and returns 3.
     */
    fun bindClips(clipModels: List<ClipModel>, isChannel: Boolean): Int {
        var numberOfClipsAdded = 0
        clipModels.forEach { item ->
            val clipId = item.clipSlugId
            if (!StringUtils.isEmpty(clipId) && !mClips.containsId(clipId)) {
                // The position is within the whole feed, so later pages continue after earlier ones.
                val trackingInfo = getTrackingInfoForClipModel(item, mClips.size, isChannel)
                val clipItem = ClipItem(item, trackingInfo)
                mClips.add(
                    recyclerItemFactory.createItem(
                        item,
                        getInteractionListener(clipItem),
                        true,
                        trackingInfo = trackingInfo,
                        previewBlurHelper = previewBlurHelper
                    ), clipId
                )
                numberOfClipsAdded++
            }
            // This runs for every clip in the batch with a non-empty slug, including duplicates.
            if (!StringUtils.isEmpty(item.clipSlugId)) {
                mClipIds.add(item.clipSlugId, item.clipSlugId)
            }
        }

        // The whole accumulated list is handed to the section on every call, followed by a full
        // refresh instead of range inserts.
        clipsSection.setAdapterItems(mClips)
        sectionAdapterWrapper.adapter.notifyDataSetChanged()

        return numberOfClipsAdded
    }

    /**
     * isChannel picks both the page name and the nav tag together: channel_clips with
     * Profile.Clips, or category_clips with Game.Clips.
     */
    private fun getTrackingInfoForClipModel(
        clipModel: ClipModel,
        index: Int,
        isChannel: Boolean
    ): ItemImpressionTrackingInfo =
        ItemImpressionTrackingInfo(
            itemTrackingId = clipModel.clipTrackingId,
            section = "clips",
            channelId = clipModel.broadcasterId,
            itemPosition = index,
            contentType = ContentType.CLIP,
            isClipFeatured = clipModel.isFeatured,
            itemPage = if (isChannel) "channel_clips" else "category_clips",
            navTag = if (isChannel) Profile.Clips else Game.Clips
        )

    /**
     * Looks up to 100 slugs after currentId in the stored arrival order through ClipsAdapterUtil;
     * the nullable return type means callers must handle null.
     */
    fun getFollowingClipIds(currentId: String): Array<String>? {
        return ClipsAdapterUtil.getIdsAfterProvidedId(currentId, mClipIds, 100)
    }

    fun hasClips(): Boolean {
        return mClips.size > 0
    }

    fun clear() {
        // Only clip data is reset; the sort header and the loading row stay in the adapter.
        clipsSection.clear()
        mClips.clear()
        mClipIds.clear()
        sectionAdapterWrapper.adapter.notifyDataSetChanged()
    }

    /**
     * For positions after the sort header, subtract the header size so that
     * tracked positions don't depend on whether the header is shown.
     */
    fun getNormalizedPositionForTracking(position: Int): Int {
        // For example, with the header at position 0 and sizeWithHeader 1, position 5 becomes 4
        // while position 0 stays 0; with an empty sort section every position is returned
        // unchanged.
        val firstPostSortPosition =
            sectionAdapterWrapper.adapter.firstPositionForSection(sortSection)
        val sizeWithHeader = sortSection.sizeWithHeader()
        val postSortHeader = sizeWithHeader > 0
        return if (postSortHeader && position >= firstPostSortPosition + sizeWithHeader) {
            position - sizeWithHeader
        } else {
            position
        }
    }

    /**
     * Exposes the same adapter the sections were added to, for attaching to a list view.
     */
    val adapter: TwitchSectionAdapter
        get() = sectionAdapterWrapper.adapter

    /**
     * Every event pushed by the row listeners reaches subscribers of this Flowable.
     */
    fun observeEvents(): Flowable<Event> {
        return eventDispatcher.eventObserver()
    }

    companion object
}
