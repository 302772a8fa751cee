/*
 * Fills a sectioned adapter with clip cards: a section of placeholders while loading, then one
 * section per clip keyed by its slug, optionally followed by rows for the clip's recomposed edit
 * assets. The list config's item view setting decides whether a card shows metadata, and the
 * Default setting gives metadata only to the first row. Clip card taps and edited-clip events
 * reach callers through the single merged stream from listEventObserver.
 */
package tv.twitch.android.shared.creator.clips.list

import android.content.Context
import androidx.annotation.StringRes
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.adapters.HeaderConfig
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig
import tv.twitch.android.core.adapters.SectionHeaderStyle
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.VodOrClip
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipAssetType
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.clips.ClipsSort
import tv.twitch.android.shared.creator.clips.list.models.ClipsListEvent
import tv.twitch.android.shared.creator.clips.list.models.ItemViewConfig
import tv.twitch.android.shared.creator.clips.list.models.ListConfig
import tv.twitch.android.shared.ui.cards.video.VideoListAdapterItem
import tv.twitch.android.shared.ui.cards.video.VideoListAdapterItem.VideoItemEvent
import tv.twitch.android.shared.ui.cards.video.VideoListAdapterPlaceholderItem

class CreatorClipsListAdapterBinder @Inject constructor(
    private val listConfig: ListConfig,
    private val context: Context,
    val adapter: TwitchSectionAdapter
) {

    /**
     * Handed to edited-clip rows, so their ClipsListEvent values go to the list stream without
     * mapping.
     */
    private val eventDispatcher: EventDispatcher<ClipsListEvent> = EventDispatcher()
    /**
     * Shared by every clip card; only its ClipClicked events are forwarded to listeners.
     */
    private val clipItemEventDispatcher = EventDispatcher<VideoItemEvent>()

    /**
     * Any VideoItemEvent other than ClipClicked is dropped by ofType before the merge.
     */
    fun listEventObserver(): Flowable<ClipsListEvent> {
        return eventDispatcher.eventObserver().mergeWith(
            clipItemEventDispatcher.eventObserver()
                .ofType(VideoItemEvent.ClipClicked::class.java)
                .map { ClipsListEvent.ClipClicked(it.clipModel) }
        )
    }

    /**
     * Replaces all sections with a single placeholder section; with Default, three placeholders
     * give metadata to index 0 and not to indexes 1 and 2.
     */
    fun setPlaceholders(itemCount: Int) {
        adapter.clearSections()
        val items = List(itemCount) { index ->
            val showMetadata = when(listConfig.itemViewConfig) {
                ItemViewConfig.Compact -> false
                ItemViewConfig.Large -> true
                ItemViewConfig.Default -> index == 0
            }
            VideoListAdapterPlaceholderItem(showMetadata)
        }
        adapter.addContentSection("PLACEHOLDER_CLIPS", items)
    }

    /**
     * Clears first, so placeholders and earlier clips are removed; only the clip at index 0 is
     * treated as full sized.
     */
    fun setItems(sort: ClipsSort, items: List<ClipModel>, includeEdits: Boolean) {
        clear()
        items.forEachIndexed { index, clipModel ->
            addClipVideoListItem(
                clipModel = clipModel,
                isFullSized = index == 0,
                clipsSort = sort,
                includeEdits = includeEdits
            )
        }
    }

    /**
     * Appends without clearing and skips a clip whose slug already has a section; appended clips
     * are never full sized, so under Default they never show metadata.
     */
    fun addItems(sort: ClipsSort, items: List<ClipModel>, includeEdits: Boolean) {
        items.forEach { clipModel ->
            val sectionExists = adapter.getSectionWithKey(clipModel.clipSlugId) != null
            if (!sectionExists) {
                addClipVideoListItem(
                    clipModel = clipModel,
                    isFullSized = false,
                    clipsSort = sort,
                    includeEdits = includeEdits
                )
            }
        }
    }

    /**
     * The clip's edited rows sit in the same slug-keyed section, so they are removed along with
     * it.
     */
    fun removeClip(clipSlugId: String) {
        adapter.clearSection(clipSlugId)
    }

    fun clear() {
        adapter.clearSections()
    }

    /**
     * The header is built on every call but attached only when the config enables sort headers and
     * this card shows metadata.
     */
    private fun addClipVideoListItem(
        clipModel: ClipModel,
        isFullSized: Boolean,
        clipsSort: ClipsSort,
        includeEdits: Boolean
    ) {
        val showMetadata = when(listConfig.itemViewConfig) {
            ItemViewConfig.Compact -> false
            ItemViewConfig.Large -> true
            ItemViewConfig.Default -> isFullSized
        }
        val clipAdapterItem = VideoListAdapterItem(
            context,
            VodOrClip.Clip(clipModel),
            showMetadata,
            clipItemEventDispatcher
        )
        val headerConfig = HeaderConfig(
            headerDisplayConfig = SectionHeaderDisplayConfig.IF_CONTENT,
            headerText = context.getString(getHeaderStringResId(clipsSort)),
            headerStyle = SectionHeaderStyle.NEW
        )
        // The slug key is what addItems checks for duplicates and what removeClip clears.
        adapter.addContentSection(
            clipModel.clipSlugId,
            listOf(clipAdapterItem),
            headerConfig.takeIf { listConfig.showSortHeader &&  showMetadata }
        )

        // Only assets of type Recomposed get rows, added after the clip card in the clip's own
        // section.
        if (includeEdits) {
            clipModel.additionalAssets.filter {
                it.type == ClipAssetType.Recomposed
            }.forEach {
                addEditedClipVideoListItem(clipModel, it, clipModel.clipSlugId)
            }
        }
    }

    /**
     * Adds to the existing section under key rather than creating a new one, and wires the row to
     * eventDispatcher.
     */
    private fun addEditedClipVideoListItem(clipModel: ClipModel, asset: ClipAsset, key: String) {
        adapter.addItemsToSectionWithKey(
            key,
            listOf(EditedClipListAdapterItem(context, clipModel, asset, eventDispatcher))
        )
    }

    /**
     * The when has no else branch, so every sort subtype needs its own header string here.
     */
    @StringRes
    private fun getHeaderStringResId(clipsSort: ClipsSort) : Int {
        return when(clipsSort) {
            is ClipsSort.PublicSort.Trending -> R.string.creator_clips_trending_header
            is ClipsSort.PublicSort.MostPopular -> R.string.creator_clips_popular_all_header
            is ClipsSort.LeastPopular -> R.string.creator_clips_least_popular_all_header
            is ClipsSort.MostRecent -> R.string.creator_clips_recent_all_header
            is ClipsSort.Oldest -> R.string.creator_clips_oldest_all_header
        }
    }
}
