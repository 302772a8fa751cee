/*
 * Builds tap events for video list screens and sends them through the PageViewTracker. Each public
 * track method starts from the shared base builder (action "tap", the screen name, subscreen
 * "videos"). It then adds the cell's item name, section header, index and content id, and passes
 * the built event to uiInteraction. Subclasses supply page view tracking and may override the
 * video builder to add fields.
 */
package tv.twitch.android.shared.videos.list.sectioned

import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.UiInteractionEvent

/**
 * Basic tracking class for video list screens using the [UiInteractionEvent] type.
 * Screens extend this class and implement page view tracking.
 */
abstract class PagedVideoListTracker(protected val screenName: String, protected val pageViewTracker: PageViewTracker) {
    /**
     * engaged defaults to null when callers omit it.
     */
    abstract fun trackPageView(engaged: Boolean? = null)

    fun trackVideoTapped(cellIndex: Int, sectionHeader: String, contentId: String, refreshable: Boolean) {
        val builder = createVideoTappedBuilder(cellIndex, sectionHeader, contentId, refreshable)
        pageViewTracker.uiInteraction(builder.build())
    }

    fun trackCollectionTapped(cellIndex: Int, sectionHeader: String, contentId: String) {
        val builder = createCollectionTappedBuilder(cellIndex, sectionHeader, contentId)
        pageViewTracker.uiInteraction(builder.build())
    }

    private fun createCollectionTappedBuilder(cellIndex: Int, sectionHeader: String, collectionId: String) : UiInteractionEvent.Builder {
        return createBaseBuilder()
            .setItemName("collection_cell")
            .setSectionHeader(sectionHeader)
            .setCellIndex(cellIndex)
            .setContentId(collectionId)
    }

    /**
     * Overrides that call super keep the base fields and the video cell fields, then can add their
     * own.
     */
    protected open fun createVideoTappedBuilder(cellIndex: Int,
                                                sectionHeader: String,
                                                contentId: String,
                                                refreshable: Boolean) : UiInteractionEvent.Builder {
        return createBaseBuilder()
            .setItemName("video_cell")
            .setSectionHeader(sectionHeader)
            .setCellIndex(cellIndex)
            .setCellDetail(if (refreshable) "resume_watching" else null)
            .setContentId(contentId)
    }

    private fun createBaseBuilder() : UiInteractionEvent.Builder {
        // Every event from this class shares the "tap" action and the screen name passed to the
        // constructor.
        return UiInteractionEvent.Builder("tap", screenName)
            .setSubscreen("videos")
    }

    companion object
}
