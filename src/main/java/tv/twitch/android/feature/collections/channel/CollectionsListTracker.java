/*
 * Sends analytics for a channel's collections list: a page view, plus one tap event per collection
 * cell tapped. Both are tagged with the screen name given at construction and the sub-screen
 * "collections". The screen name and target user id are fixed once and reused on every event.
 */
package tv.twitch.android.feature.collections.channel;

import javax.inject.Inject;
import javax.inject.Named;

import tv.twitch.android.shared.analytics.PageViewTracker;
import tv.twitch.android.shared.analytics.UiInteractionEvent;

public class CollectionsListTracker {

    private String mScreenName;
    private int mTargetUserId;
    private PageViewTracker mPageViewTracker;

    @Inject
    public CollectionsListTracker(@Named String screenName,
                                  @Named int targetUserId,
                                  PageViewTracker pageViewTracker) {
        mScreenName = screenName;
        mTargetUserId = targetUserId;
        mPageViewTracker = pageViewTracker;
    }

    /**
     * The arguments are positional: the literal "collections" fills two slots, and the target user
     * id goes last.
     */
    public void trackViewEvents() {
        mPageViewTracker.pageView(
                mScreenName, "collections", null, null, "collections", null, null, mTargetUserId
        );
    }

    /**
     * The cell index and the collection id go into the event, so analytics can tell which cell in
     * the list was tapped.
     */
    public void trackCollectionTapped(int cellIndex, String collectionId) {
        UiInteractionEvent eventName =
                createVideoTappedBuilder(cellIndex, collectionId).build();
        mPageViewTracker.uiInteraction(eventName);
    }

    /**
     * Builds a "tap" interaction under the current screen name, with item name "collections_cell";
     * the collection id is sent as the content id.
     */
    private UiInteractionEvent.Builder createVideoTappedBuilder(int cellIndex, String contentId) {
        return new UiInteractionEvent.Builder(
                "tap",
                mScreenName)
                .setSubscreen("collections").setItemName("collections_cell").setCellIndex(cellIndex)
                .setContentId(contentId);
    }
}
